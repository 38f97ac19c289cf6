package router

import android.util.Log
import bean.RouterEvent
import sharing.RouterService

/** The share outcome of a web page's share request: logged with the page's callback name. */
class DefaultRouter : RouterService.ShareCallback {
    override fun onShareSuccess(shareBean: RouterEvent?, platform: String?, callback: String?) {
        Log.i("DefaultRouter", "shared to $platform, callback $callback")
    }

    override fun onShareCancel(shareBean: RouterEvent?, platform: String?, callback: String?) {
        Log.i("DefaultRouter", "share to $platform cancelled, callback $callback")
    }
}
