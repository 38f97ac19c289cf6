/*
 * Titled screen whose only content is an OrderHistoryFragment placed into R.id.container.
 */
package com.ralvovio.unipaper.ui.orderhistory

import android.content.Intent
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import app.order.OrderHistoryFragment

@Route(path = "/jump/orderlist")
class OrderHistoryActivity : BaseActivity() {

    /**
     * The empty body meets the base class contract, because no post-create setup is needed.
     */
    override fun onPostCreateView() {}

    override fun initViews() {
        setupTitle(R.string.lang_mine_myill)

        // replace swaps out any fragment already in the container instead of stacking another.
        // commit runs the transaction asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.container, OrderHistoryFragment())
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_orderhistory
    }
}
