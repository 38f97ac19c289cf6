package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseViewModelFragment<VM : SafeViewModel> : BaseFragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(getLayoutId(), container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Order is data, then onViewReady, then views, so onViewReady can use data before views are
    // built.
    initData()
    onViewReady()
    initViews()
    // No super call: BaseFragment.onViewCreated would set up the data and views a second time (two
    // adapters, two load observers, two update checks); Fragment's own onViewCreated does nothing.
  }

  open fun onViewReady() {

  }

  override fun initViews() {

  }

  override fun onViewDestroyed() {

  }

  override fun onDestroyView() {
    // BaseFragment's override calls onViewDestroyed after super, once per view teardown.
    super.onDestroyView()
  }
}
