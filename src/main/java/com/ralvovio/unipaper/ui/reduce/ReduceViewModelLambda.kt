/*
 * A function object that resolves ReduceViewModel through Koin for its owner; ReduceActivity
 * passes it to lazy.
 */
package com.ralvovio.unipaper.ui.reduce

import androidx.lifecycle.LifecycleOwner
import app.reduce.ReduceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ReduceViewModelLambda(private val owner: LifecycleOwner) :
    () -> ReduceViewModel {
    override fun invoke(): ReduceViewModel =
        owner.getViewModel(ReduceViewModel::class)
}
