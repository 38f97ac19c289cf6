/*
 * Holds what a ViewModel lookup needs: the class and lifecycle owner, plus an optional qualifier
 * and extras producer that stay null when left out.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.qualifier.Qualifier
import app.util2.VarargsHolder
import kotlin.reflect.KClass

/**
 * 记录获取ViewModel所需的参数
 */
class ViewModelParameters<T>(val clazz: KClass<T>,
                             val owner: LifecycleOwner,
                             val qualifier: Qualifier? = null,
                             val extrasProducer: (() -> VarargsHolder)? = null)
{
    val storeProducer: (() -> ViewModelStoreOwner)? = null
}
