package com.ralvovio.unipaper.testing

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens [route] the way the app does (through ARouter) and returns the screen it started. */
fun <T : Activity> openRoute(route: String): T {
    ARouter.getInstance().build(route).navigation()
    return startedScreen()
}

/** The next activity the app started (ARouter starts it once its interceptors let it), created and resumed. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> startedScreen(intent: Intent = nextStarted()): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

fun nextStarted(): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // ARouter may start the screen only after its interceptors run, so the start is waited for
    // rather than read at once.
    awaitUntil { app.peekNextStartedActivity() != null }
    // This takes the intent off the queue, so the next call sees the start after it.
    return app.nextStartedActivity
}
