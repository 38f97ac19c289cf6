package appconfig

import android.os.Bundle
import app.share.AppUtils
import bean.RouterEvent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.util.concurrent.Callable

/** The QQ share parameters of one entry. */
class QqShareTask(private val config: AppUtils, private val info: RouterEvent) : Callable<Bundle> {
    /**
     * The only difference from QzoneShareTask is the last argument, 1 here against 2.
     */
    override fun call(): Bundle = AppUtils.buildShareBundle(config, info, 1)
}

/** The QQ share parameters of one entry, opening Qzone. */
class QzoneShareTask(private val config: AppUtils, private val info: RouterEvent) : Callable<Bundle> {
    override fun call(): Bundle = AppUtils.buildShareBundle(config, info, 2)
}

/** Sends one entry to a WeChat chat. */
class WechatShareTask(private val helper: WxShareHelper, private val info: RouterEvent, private val api: IWXAPI) :
    Callable<SendMessageToWX.Req> {
    override fun call(): SendMessageToWX.Req = helper.send(api, info, SendMessageToWX.Req.WXSceneSession)
}

/** Sends one entry to the WeChat moments. */
class WechatGroupShareTask(private val helper: WxShareHelper, private val info: RouterEvent, private val api: IWXAPI) :
    Callable<SendMessageToWX.Req> {
    override fun call(): SendMessageToWX.Req = helper.send(api, info, SendMessageToWX.Req.WXSceneTimeline)
}

object WxShareHelper {
    /** Hands WeChat a file (type "file"), a mini program (userName set) or a web page, with title and text. */
    fun send(api: IWXAPI, info: RouterEvent, scene: Int): SendMessageToWX.Req {
        // Order matters: type "file" wins even when userName is set, a non-empty userName makes a
        // mini program, and anything else is a web page.
        val media = when {
            info.type == "file" -> WXFileObject(info.filePath)
            !info.userName.isNullOrEmpty() -> WXMiniProgramObject().apply {
                // The mini program also carries the page URL, which WeChat falls back to where
                // mini programs cannot open.
                webpageUrl = info.url
                userName = info.userName
                path = info.path
                miniprogramType = info.wxMiniProVersionType
                withShareTicket = info.withShareTicket
            }
            else -> WXWebpageObject(info.url)
        }
        val message = WXMediaMessage(media)
        message.title = info.title
        message.description = info.desc
        val req = SendMessageToWX.Req()
        // The current time makes each transaction distinct, though two shares in the same
        // millisecond would share one.
        req.transaction = "share" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        // The request is sent here, and the returned copy only lets the caller see what went out.
        api.sendReq(req)
        return req
    }
}
