/*
 * Shows one layout under a fixed title, with no behaviour of its own.
 */
package com.ralvovio.unipaper.ui.filelist

import app.base.BaseActivity
import com.ralvovio.unipaper.R

/**
 * 未找到文件原因
 */
class DocNotFoundReasonActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_doc_not_found_reason;
    }

    override fun initViews() {
        setTitle("详情")
    }
}
