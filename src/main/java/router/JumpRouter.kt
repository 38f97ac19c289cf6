package router

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens a "jump" that the server hands out: an app route such as "ppaper:///jump/recharge?isLogin=1"
 * through ARouter, its query parameters handed to the screen as string extras, or a web page
 * (http/https) in the in-app browser "/jump/h5".
 */
object JumpRouter {
    fun navigate(jump: String?, context: Context? = null, extras: Bundle? = null, data: Uri? = null, flags: Int = 0) {
        if (jump.isNullOrEmpty()) return
        val uri = Uri.parse(jump)
        val postcard = if (uri.scheme == "http" || uri.scheme == "https") {
            ARouter.getInstance().build("/jump/h5").withString("url", jump)
        } else {
            ARouter.getInstance().build(uri).apply {
                uri.queryParameterNames.forEach { withString(it, uri.getQueryParameter(it)) }
            }
        }
        extras?.let { postcard.extras.putAll(it) }
        data?.let { postcard.withParcelable("EXTRA_URI", it) }
        postcard.withFlags(flags).navigation(context)
    }
}
