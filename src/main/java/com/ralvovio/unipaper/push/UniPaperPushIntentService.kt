package com.ralvovio.unipaper.push

import a.h.b.j_2
import a.i.f.a_2
import a.i.f.h.d_2
import a.i.f.h.e_2
import a.i.f.h.g_2

import android.content.Context
import android.os.Message
import android.util.Log

import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.model.PushData

/**个推消息接收服务类*/
class UniPaperPushIntentService : a_2() {
    private val parser = j_2()


    /**
     * 点击通知栏
     *
     * @param context 上下文
     * @param msg     从服务器端传递过来的固定的的参数
     */
    override fun a(context: Context, msg: e_2) {
        super.a(context, msg)
        Log.d(a_5, "onNotificationMessageClicked(context: $context, msg: $msg)")

        val message = Message.obtain()
        // what is left at its pooled default of zero, so App sees clicks only through type 1
        // inside PushData.
        message.obj = PushData.fromGTBean(msg)
        App.sendMessage(message)
    }

    override fun b(context: Context, msg: e_2) {
        Log.d(a_5, "onNotificationMessageClicked(context: $context, msg: $msg)")
        // This override only logs and defers to the base class, and it posts nothing to App.
        super.b(context, msg)
    }

    /**
     * 接收CID
     *
     * @param context  上下文
     * @param clientid cid
     */
    override fun a(context: Context?, clientid: String) {
        Log.d(a_5, "onReceiveClientId(context: $context, clientId: $clientid)")
    }

    /**
     * 执行指令之后的返回
     *
     * @param context    上下文
     * @param cmdMessage 其他事件
     */
    override fun a(context: Context?, cmdMessage: d_2?) {
        Log.d(a_5, "onReceiveOnlineState(context: $context, cmdMessage: $cmdMessage)")
    }

    /**
     * 接收推送的消息
     *
     * @param context 上下文
     * @param msg     从服务器端传递过来的数据
     */
    override fun a(context: Context?, msg: g_2?) {
        Log.d(a_5, "onReceiveClientId(context: $context, msg: $msg)")
        // A null message or payload is dropped silently. The bytes are decoded with the platform
        // default charset, which is UTF-8 on Android.
        msg?.a()?.let { bytes ->
            val data = String(bytes)
            //发送消息，处理信息
            val message = Message.obtain()
            // Unlike PushIntentService there is no try here, so a malformed payload throws out of
            // this callback instead of being logged.
            message.obj = parser.a(data, PushData::class.java)
            App.sendMessage(message)
        }
    }

    /**
     * 接收设备上线状态
     *
     * @param context  上下文
     * @param isOnline 是否上线
     */
    override fun a(context: Context?, isOnline: Boolean) {
        Log.d(a_5, "onReceiveOnlineState(context: $context, online: $isOnline)")
    }

    override fun a(context: Context?, pid: Int) {
        Log.d(a_5, "onReceiveServicePid(context: $context, pid: $pid)")
    }

}
