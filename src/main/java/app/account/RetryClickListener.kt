/*
 * Hides the tapped error view, then asks the owning fragment's view model to load the person data
 * again.
 */
package app.account

import android.view.View

class RetryClickListener(val owner: AccountFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        view.visibility = View.GONE
        viewModel.loadPerson()
    }

    private val viewModel: PersonViewModel get() = owner.mViewModel
}
