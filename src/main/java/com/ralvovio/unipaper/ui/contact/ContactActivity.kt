/*
 * Opens an external chat through a VIEW intent on a custom URI scheme and finishes right away, so
 * the screen only serves as a route target for starting that chat.
 */
package com.ralvovio.unipaper.ui.contact

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R

@Route(path = "/jump/lianxikefu")
class ContactActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_contact
    }

    override fun initViews() {
        // If no app handles the URI, startActivity throws ActivityNotFoundException and the catch
        // shows a toast instead; finish runs in either case.
        try {
            val intent =
                Intent("android.intent.action.VIEW")
            intent.data =
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")
            startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(this@ContactActivity, getString(R.string.app_contact_error), Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    override fun onPostCreateView() {
    }
}
