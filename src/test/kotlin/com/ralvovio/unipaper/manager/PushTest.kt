package com.ralvovio.unipaper.manager

import com.ralvovio.unipaper.testing.nextStarted
import android.app.IntentService
import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTTransmitMessage
import com.ralvovio.unipaper.ui.news.NewsListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context = RuntimeEnvironment.getApplication()
    private val app = shadowOf(context)

    /** The system's part: the app's intent starts the service its manifest declares for it. */
    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        // The class name comes from the manifest, so the test follows whatever service the app
        // declares for this intent.
        val name = context.packageManager.resolveService(intent, 0)!!.serviceInfo.name
        // handleIntent runs the service's work on the test thread, and idling the main looper then
        // runs whatever it posted.
        Robolectric.buildIntentService(Class.forName(name) as Class<IntentService>, intent).create().handleIntent()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPushMessageShowsANotificationWhoseTapOpensItsJump() {
        // Drains services started earlier, so the next one read is the one this message starts.
        while (app.nextStartedService != null) Unit
        val service = PushManager.getInstance().registeredIntentService
        // The data field carries the jump that the notification's tap opens.
        val payload = """{"title":"新文章","msg":"如何阅读报告","data":"ppaper:///jump/newslist"}"""
        // The push SDK's registered service gets the payload and starts the app's service rather
        // than showing anything itself.
        Robolectric.buildService(service, GTIntentService.transmitIntent(context, service, payload.toByteArray()))
            .create().startCommand(0, 1)
        startService(app.nextStartedService)

        // single(): one message must give exactly one notification.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("新文章", shadowOf(notification).contentTitle)
        assertEquals("如何阅读报告", shadowOf(notification).contentText)
        // The tap also goes through a service, which then opens the jump's screen.
        notification.contentIntent.send()
        startService(app.nextStartedService)
        assertEquals(NewsListActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aPushMessageReachingTheAppInTheBackgroundIsStillShown() {
        // Android 8 and newer refuse to start a service for an app in the background
        val background = object : ContextWrapper(context) {
            // Any service start fails, as it would for a background app.
            override fun startService(service: Intent?) = throw IllegalStateException("app is in background")
        }
        val service = Robolectric.buildService(PushManager.getInstance().registeredIntentService).create().get()
        // Called directly with the throwing context. The notification must still appear, so
        // showing it cannot depend on starting a service.
        service.onReceiveMessageData(background, GTTransmitMessage("1", """{"title":"新文章","msg":"如何阅读报告"}""".toByteArray()))
        ShadowLooper.idleMainLooper()
        assertEquals("新文章", shadowOf(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()).contentTitle)
    }
}
