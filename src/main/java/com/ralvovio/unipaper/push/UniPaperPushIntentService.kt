/*
 * Receives the push SDK's callbacks and turns two of them into PushData objects that it passes to
 * App.sendMessage. A clicked notification is converted field by field, and a transmitted message's
 * payload bytes are parsed as JSON. The remaining callbacks only log, and the arrival callback
 * also defers to the superclass. Messages are taken from the Message pool and left with what at 0.
 */
package com.ralvovio.unipaper.push

import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

import android.content.Context
import android.os.Message
import android.util.Log

import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.model.PushData

/**个推消息接收服务类*/
class UniPaperPushIntentService : GTIntentService() {
    /**
     * One Gson instance is reused for every transmitted payload this service parses.
     */
    private val parser = Gson()


    /**
     * 点击通知栏
     *
     * @param context 上下文
     * @param msg     从服务器端传递过来的固定的的参数
     */
    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        super.onNotificationMessageClicked(context, msg)
        Log.d(TAG, "onNotificationMessageClicked(context: $context, msg: $msg)")

        // Message.obtain reuses a pooled Message; what is not set, so it stays 0.
        val message = Message.obtain()
        // The resulting PushData has type 1, which separates click-derived messages from
        // JSON-parsed ones that keep whatever type the payload holds.
        message.obj = PushData.fromGTBean(msg)
        App.sendMessage(message)
    }

    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
        Log.d(TAG, "onNotificationMessageClicked(context: $context, msg: $msg)")
        super.onNotificationMessageArrived(context, msg)
    }

    /**
     * 接收CID
     *
     * @param context  上下文
     * @param clientid cid
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {
        Log.d(TAG, "onReceiveClientId(context: $context, clientId: $clientid)")
    }

    /**
     * 执行指令之后的返回
     *
     * @param context    上下文
     * @param cmdMessage 其他事件
     */
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        Log.d(TAG, "onReceiveOnlineState(context: $context, cmdMessage: $cmdMessage)")
    }

    /**
     * 接收推送的消息
     *
     * @param context 上下文
     * @param msg     从服务器端传递过来的数据
     */
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        Log.d(TAG, "onReceiveClientId(context: $context, msg: $msg)")
        // Nothing is sent when the message or its payload is null.
        msg?.payload?.let { bytes ->
            val data = String(bytes)
            //发送消息，处理信息
            val message = Message.obtain()
            // Bytes were decoded with the platform default charset; a malformed JSON payload makes
            // fromJson throw out of this callback, because no catch surrounds it.
            message.obj = parser.fromJson(data, PushData::class.java)
            App.sendMessage(message)
        }
    }

    /**
     * 接收设备上线状态
     *
     * @param context  上下文
     * @param isOnline 是否上线
     */
    override fun onReceiveOnlineState(context: Context?, isOnline: Boolean) {
        Log.d(TAG, "onReceiveOnlineState(context: $context, online: $isOnline)")
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Log.d(TAG, "onReceiveServicePid(context: $context, pid: $pid)")
    }

}
