package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.scope.ReceiverScope

/**
 * 用来构造ViewModel的工厂类
 */
class ViewModelFactory(private val creator: ReceiverScope, private val parameters: ViewModelParameters<*>) :
    ViewModelProvider.Factory
{
    /**
     * 返回一个实例
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>) =
        creator.getViewModel(parameters.clazz, parameters.qualifier, parameters.extrasProducer) as T
}
