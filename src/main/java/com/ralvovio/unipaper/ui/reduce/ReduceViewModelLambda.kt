package com.ralvovio.unipaper.ui.reduce

import androidx.lifecycle.LifecycleOwner
import reduce.ReduceViewModel
import viewmodel.ViewModelResolver

class ReduceViewModelLambda(private val owner: LifecycleOwner) :
    kotlin.jvm.functions.Function0<ReduceViewModel> {
    /**
     * Resolved against this owner, which ties it to that owner's lifecycle.
     */
    override fun invoke(): ReduceViewModel =
        ViewModelResolver.getViewModel(owner, ReduceViewModel::class, null, null)
}
