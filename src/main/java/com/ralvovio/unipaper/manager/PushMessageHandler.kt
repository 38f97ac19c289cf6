package com.ralvovio.unipaper.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.PushData
import router.JumpRouter

/**
 * Handles the push messages that reach App.sendMessage (PushData in obj), on the main thread: a
 * pass-through message (type 0) is shown as a notification whose tap hands it back through
 * PushIntentService as a click (type 1); a click opens the message's jump (data).
 */
class PushMessageHandler(private val context: Context) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        // A message without PushData in obj is dropped.
        val pushData = msg.obj as? PushData ?: return
        // A click is routed at once and shows no notification.
        if (pushData.type == 1) {
            JumpRouter.navigate(pushData.data)
            return
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and creating an existing channel again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The same id is the notification id and the PendingIntent request code, so equal PushData
        // replace one notification instead of stacking.
        val id = pushData.hashCode()
        val click = Intent("com.ralvovio.unipaper.manager.push.service.action").setPackage(context.packageName)
            .putExtra("pushData", Gson().toJson(pushData.copy(type = 1)))
        // FLAG_UPDATE_CURRENT refreshes the extras when an id is reused. FLAG_IMMUTABLE keeps the
        // intent from being altered, and Android 12 requires one of the mutability flags.
        val tap = PendingIntent.getService(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        manager.notify(id, NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_push)
            .setContentTitle(pushData.title)
            .setContentText(pushData.msg)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build())
    }

    companion object {
        private const val CHANNEL = "push"
    }
}
