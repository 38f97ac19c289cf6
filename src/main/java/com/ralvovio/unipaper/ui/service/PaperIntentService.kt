/*
 * Receives callbacks from the Getui push SDK. Each transmitted message payload is decoded as UTF-8
 * and handed on to the app's push-handling service in an intent extra. Notification arrivals,
 * notification clicks and client IDs are only logged. Online-state, command-result and service-pid
 * callbacks do nothing.
 */
package com.ralvovio.unipaper.ui.service

import android.content.Context
import android.content.Intent
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.ralvovio.unipaper.manager.PushIntentService
import kotlin.text.Charsets

class PaperIntentService : GTIntentService() {


    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        Log.i("PaperIntentService", "taskId=" + msg.getTaskId())
        // A null payload forwards nothing, and only the task id is logged.
        msg.payload?.let {
            val result = String(it, Charsets.UTF_8)
            Log.i("PaperIntentService", "result=$result")
            val intentService =
                Intent("com.ralvovio.unipaper.manager.push.service.action")
            //这里指定应用的包名
            intentService.setPackage(packageName)
            intentService.putExtra("pushData", result)
            // startService is refused while the app is in the background on Android 8 and newer:
            // the payload is then handed on here, in this process.
            try {
                context.startService(intentService)
            } catch (e: IllegalStateException) {
                // The fallback calls onHandleIntent directly on a new instance, so the work runs
                // synchronously on this callback's thread.
                PushIntentService().onHandleIntent(intentService)
            }
        }
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
    }

    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
        Log.i("PaperIntentService", "taskId=" + msg.getTaskId() + ", content=" + msg.content)

    }

    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        Log.i("PaperIntentService", "MessageClicked")
    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        Log.e("PaperIntentService", "onReceiveClientId -> clientid = $clientid")
    }

    override fun onReceiveServicePid(context: Context, pid: Int) {
    }
}
