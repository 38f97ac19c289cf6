package sharing

import android.util.Log
import bean.RouterEvent

/** The share outcome of a web page's share request: logged with the page's callback name. */
class LoggingShareCallback : ShareOutcome.ShareCallback {
    override fun onShareSuccess(shareBean: RouterEvent?, platform: String?, callback: String?) {
        Log.i("LoggingShareCallback", "shared to $platform, callback $callback")
    }

    override fun onShareCancel(shareBean: RouterEvent?, platform: String?, callback: String?) {
        Log.i("LoggingShareCallback", "share to $platform cancelled, callback $callback")
    }
}
