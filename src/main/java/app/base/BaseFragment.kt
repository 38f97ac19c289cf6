/*
 * Base for fragments that inflate a subclass layout and own a MainScope. The scope is cancelled in
 * onDestroy rather than at view teardown, so its coroutines can outlive the view. After the view
 * is created, initData runs before initViews, and onViewDestroyed is a hook run after each view is
 * destroyed.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(getLayoutId(), container, false)
  }

  abstract fun getLayoutId(): Int

  open fun onViewDestroyed() {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    initData()
    initViews()
    super.onViewCreated(view, savedInstanceState)
  }

  abstract fun initViews()

  abstract fun initData()

  override fun onDestroy() {
    super.onDestroy()
    cancel()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    onViewDestroyed()
  }
}
