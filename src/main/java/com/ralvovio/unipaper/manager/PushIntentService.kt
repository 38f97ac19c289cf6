/*
 * Reads a JSON string from the intent's "pushData" extra, parses it with Gson into PushData and
 * forwards it to App.sendMessage as a Message whose what is 0. Any exception along the way is
 * logged and swallowed, so nothing is sent.
 */
package com.ralvovio.unipaper.manager

import com.google.gson.Gson

import android.app.IntentService
import android.content.Intent
import android.os.Message
import android.util.Log

import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.model.PushData

class PushIntentService : IntentService("PushIntentService") {

    public override fun onHandleIntent(intent: Intent?) {
        try {
            // 接收透传数据
            val data = intent?.getStringExtra("pushData")
            Log.i("PushIntentService", "data=$data")
            // A missing extra gives null, which Gson parses to null; the next line then throws and
            // the catch below handles it.
            val pushData = Gson().fromJson(data, PushData::class.java)
            Log.i("PaperIntentService", "onReceiveMessageData,pushData=${pushData.data}")

            //发送消息，处理信息
            val msg = Message()
            msg.obj = pushData
            msg.what = 0
            App.sendMessage(msg)

        } catch (exception: Exception) {
            Log.e("PaperIntentService", exception.message, exception)
        }

    }

}
