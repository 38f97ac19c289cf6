package com.ralvovio.unipaper

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.ui.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): boots the app under Robolectric (TestApp starts the stand-in backend and points the app
 * at it), opens HomeActivity, switches through its three tabs and prints the texts that each shows. Not a test: it
 * asserts nothing, and `mvn test` does not run it (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        // Each tab in turn. settle gives its requests time before its texts are read.
        for (item in listOf(R.id.nav_home, R.id.nav_report, R.id.nav_setting)) {
            tabs.selectedItemId = item
            settle()
            println("== " + tabs.menu.findItem(item).title)
            texts(activity.findViewById(R.id.nav_container)).forEach { println("  $it") }
        }
    }

    /** Lets the app's background requests finish and their results reach the screen. */
    private fun settle() {
        // The condition turns true only after 2000 ms have passed, so the wait lasts the whole
        // time. runCatching keeps a failure of the wait itself from ending the run.
        val until = System.currentTimeMillis() + 2000
        runCatching { awaitUntil(2000) { System.currentTimeMillis() > until } }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views and their children are skipped, so only what the current tab shows is
        // printed.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Blank texts are left out.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
