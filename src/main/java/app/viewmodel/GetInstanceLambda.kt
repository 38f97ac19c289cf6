/*
 * Wraps a ViewModelProvider lookup in a no-argument function, so the ViewModel is fetched only
 * when the function is called.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GetInstanceLambda(private val provider: ViewModelProvider,
                        private val parameters: ViewModelParameters<*>,
                        private val viewModelClass: Class<ViewModel>) :() -> Any?
{
    override fun invoke() : Any? {
        // A qualifier's toString becomes the store key; with no qualifier, the provider's
        // class-based default key is used.
        return parameters.qualifier?.run {
            provider.get(this.toString(), viewModelClass)
        } ?: provider.get(viewModelClass)
    }
}
