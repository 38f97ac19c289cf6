/*
 * Checks that the application is App and that HomeActivity shows one fragment per
 * bottom-navigation item, tagged "home", "report" and "setting". Only the selected fragment is
 * visible. The first test also waits for the home feed's rows from the server and for the user
 * name on the setting tab, then opens LoginActivity by an ARouter path. The second test checks
 * that, after the activity is recreated, selecting a tab still leaves exactly one fragment
 * visible.
 */
package com.ralvovio.unipaper.ui.home

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.openRoute
import com.ralvovio.unipaper.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun theAppStartsOnItsThreeTabsAndRoutesByPath() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.findViewById<BottomNavigationView>(R.id.nav_view)
        // Idles the main looper so pending fragment transactions run. single() then fails if no
        // fragment, or more than one, is visible.
        val shown = {
            shadowOf(Looper.getMainLooper()).idle()
            home.supportFragmentManager.fragments.single(Fragment::isVisible).tag
        }
        assertEquals("home", shown())
        // the home feed's rows come from the stand-in server
        val rows = home.findViewById<RecyclerView>(R.id.rv_list_home)
        // The adapter may still be null before the feed arrives, so null counts as 0.
        awaitUntil { (rows.adapter?.itemCount ?: 0) > 0 }

        tabs.selectedItemId = R.id.nav_report
        assertEquals("report", shown())
        tabs.selectedItemId = R.id.nav_setting
        assertEquals("setting", shown())
        // The user name is filled in asynchronously after the setting tab shows.
        awaitUntil { home.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty() }
        tabs.selectedItemId = R.id.nav_home
        assertEquals("home", shown())

        // The path has no scheme; ARouter resolves it straight to the login screen.
        val login = openRoute<LoginActivity>("/jump/login")
        assertTrue(login.findViewById<TextView>(R.id.toolbar_title).text.isNotEmpty())
    }

    @Test
    fun aRecreatedHomeShowsOneTabAtATime() {
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        screen.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_report
        // recreate rebuilds the activity, and the fragments restored from the saved state are in
        // its fragment manager.
        val home = screen.recreate().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_setting
        shadowOf(Looper.getMainLooper()).idle()
        // filter with a list comparison, rather than single, makes the failure message show every
        // visible tag.
        assertEquals(listOf("setting"), home.supportFragmentManager.fragments.filter(Fragment::isVisible).map { it.tag })
    }
}
