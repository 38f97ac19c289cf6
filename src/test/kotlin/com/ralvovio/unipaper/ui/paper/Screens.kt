package com.ralvovio.unipaper.ui.paper

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvovio.unipaper.model.SubmitPaperBean
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.nextStarted
import com.ralvovio.unipaper.ui.pay.PayActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import router.JumpRouter

/** Opens the server's [jump] the way the app does (JumpRouter, through ARouter) and returns the screen it started. */
fun <T : Activity> opened(jump: String, cls: Class<T>): T {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // Starts left by earlier steps are drained, so started() sees only this jump's screen.
    while (app.nextStartedActivity != null) Unit // the screens started before
    JumpRouter.navigate(jump)
    return started(cls)
}

/** The screen that the app started next, created and shown. */
fun <T : Activity> started(cls: Class<T>, intent: Intent = nextStarted()): T {
    // The class is checked first, so a wrong start fails here rather than building the wrong
    // screen.
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The screen [cls] that [screen] started for a result, once it has (the starts before it are passed over). */
fun startedForResult(screen: Activity, cls: Class<*>): ShadowActivity.IntentForResult {
    var found: ShadowActivity.IntentForResult? = null
    // The start may follow a server round trip, so it is waited for.
    awaitUntil {
        // Starts that do not match are taken off the queue and lost.
        found = generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == cls.name }
        found != null
    }
    return found!!
}

/** The order that [screen] opened the pay screen for (request 1000), after the server made it; and where it is paid from. */
fun payStarted(screen: Activity, kind: String): Pair<SubmitPaperBean, Int> {
    val pay = startedForResult(screen, PayActivity::class.java)
    // 1000 is the pay request that the result is matched back by.
    assertEquals(1000, pay.requestCode)
    val order = pay.intent.getParcelableExtra<SubmitPaperBean>("INTENT_PAY_KEY")!!
    // The order must have been made on the server, for this kind, before the pay screen opened.
    assert(Backend.server.log().any { it.startsWith("Order ${order.orderId} ($kind) for user") })
    // 0 stands for a missing origin.
    return order to pay.intent.getIntExtra("INTENT_PAY_FROM", 0)
}

/** The payment provider's notice that [orderId] was paid. */
fun paid(orderId: String) = OkHttpClient().newCall(
    Request.Builder().url(Backend.server.baseUrl() + "/pay/notify")
        .post(FormBody.Builder().add("out_trade_no", orderId).add("trade_status", "TRADE_SUCCESS").build()).build()
).execute().close()
