package app.account

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.service.PathReplaceService
import exception.RouterParameterException
import com.alibaba.android.arouter.launcher.ARouter
import router.RouterCore
import utils.TextUtils2

object RechargeClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // The URI is fixed, so the null or empty check below can only fail if parsing itself
        // returns nothing.
        var uri = Uri.parse("ppaper:///jump/recharge?isLogin=1")
        val core = RouterCore.getInstance()
        if (uri == null || TextUtils2.isEmpty(uri.toString())) {
            throw RouterParameterException("ARouter::Parameter invalid!")
        }
        // A registered PathReplaceService may rewrite the URI; without one the URI is used
        // unchanged.
        val service = ARouter.getInstance().navigation(PathReplaceService::class.java)
        if (service != null) {
            uri = service.forUri(uri)
        }
        Postcard(uri.path, core.extractGroup(uri.path), uri, null).navigation()
    }
}
