package app.base

import android.view.View

/**
 * Base of the screens that work with a view model: the views are set up in [initView], the data in
 * [initData], and the view model's results are observed in [observeViewModel].
 */
abstract class BaseActivity2<VM : SafeViewModel> : BaseActivity() {

    /**
     * The order matters: views exist before initData fills them, and observers attach last, after
     * both are ready.
     */
    override fun initViews() {
        initView()
        initData()
        observeViewModel()
    }

    open fun initView() {}

    open fun initData() {}

    open fun observeViewModel() {}

    open fun findViewCached(id: Int): View? = findViewById(id)
}
