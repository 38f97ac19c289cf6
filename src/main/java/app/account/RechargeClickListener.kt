package app.account

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.launcher.ARouter
import android.text.TextUtils
import router.JumpRouter

object RechargeClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // The URI is fixed, so the null or empty check below can only fail if parsing itself
        // returns nothing.
        var uri = Uri.parse("ppaper:///jump/recharge?isLogin=1")
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            throw HandlerException("ARouter::Parameter invalid!")
        }
        // A registered PathReplaceService may rewrite the URI; without one the URI is used
        // unchanged.
        val service = ARouter.getInstance().navigation(PathReplaceService::class.java)
        if (service != null) {
            uri = service.forUri(uri)
        }
        JumpRouter.navigate(uri.toString())
    }
}
