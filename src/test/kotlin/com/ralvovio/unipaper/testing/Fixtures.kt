package com.ralvovio.unipaper.testing

import android.os.Looper
import app.api.ApiClient
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import session.UserSession
import java.time.Duration

/**
 * Runs the main looper (and lets its clock go on) until [condition] holds: the app's requests run on
 * OkHttp's threads and hand their results back to the main thread.
 */
fun awaitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met within $timeoutMs ms" }
        // This moves the paused main looper's clock forward 50 ms, so delayed posts such as
        // retries also run, not only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The real sleep gives OkHttp's threads time to answer before the condition is checked
        // again.
        Thread.sleep(20)
    }
}

/** Logs the app in as the owner of [phone], the way a phone login does: code by SMS (the server's log), then login. */
fun loginAs(phone: String = "13800000000") = runBlocking {
    ApiClient.apiService.getValidCode(phone)
    // The server logs each code it sends. last() takes the newest one for this phone and throws if
    // none was logged.
    val code = Backend.server.log().last { it.startsWith("SMS to $phone: ") }.substringAfter(": ")
    UserSession.loginService.saveLoginInfo(ApiClient.apiService.loginPhone("mobile", phone, code).data)
}
