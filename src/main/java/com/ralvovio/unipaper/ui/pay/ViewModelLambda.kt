/*
 * Wraps the OrderViewModel lookup in a function object, so an activity can hand it to lazy.
 */
package com.ralvovio.unipaper.ui.pay

import androidx.lifecycle.LifecycleOwner
import app.payment.OrderViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelLambda(private val owner: LifecycleOwner) :
    () -> OrderViewModel {
    override fun invoke(): OrderViewModel =
        owner.getViewModel(OrderViewModel::class)
}
