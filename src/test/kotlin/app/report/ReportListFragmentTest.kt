package app.report

import android.view.View
import android.widget.TextView
import com.ralvovio.unipaper.testing.nextStarted
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.document.DocumentPreviewActivity
import com.ralvovio.unipaper.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReportListFragmentTest {
    private fun reportsTab(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Setting the selected item switches tabs the same way a tap would.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_report
        return activity
    }

    @Test
    fun theReportsTabListsTheUsersChecksWithTheirStates() {
        loginAs("13800000201")
        // One unpaid order and one paid order, both of which the list must show.
        orderCheck("Draft", "One sentence here.", paid = false)
        val orderId = orderCheck("Thesis", "Owls hoot in the reports tab. Nobody else wrote this.", paid = true)

        val list = reportsTab().findViewById<RecyclerView>(R.id.rv_list)
        awaitUntil { list.isShown && list.childCount == 3 } // two checks and the end-of-list row
        // Newest first, so the paid Thesis, ordered second, is row 0.
        val (ready, unpaid) = list.getChildAt(0) to list.getChildAt(1)
        assertEquals("Thesis", ready.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(View.VISIBLE, ready.findViewById<View>(R.id.btn_get_report).visibility)
        // A paid check shows its rate with one decimal and a percent sign.
        assertEquals("0.0%", ready.findViewById<TextView>(R.id.tv_repetition).text)
        assertEquals("Draft", unpaid.findViewById<TextView>(R.id.tv_title).text)
        // The report button stays hidden until the order is paid.
        assertEquals(View.GONE, unpaid.findViewById<View>(R.id.btn_get_report).visibility)

        ready.findViewById<View>(R.id.btn_get_report).performClick()
        val opened = nextStarted()
        assertEquals(DocumentPreviewActivity::class.java.name, opened.component!!.className)
        assertEquals(orderId, opened.getStringExtra("orderId"))
    }

    @Test
    fun withoutALoginTheServerRefusesTheListAndTheTabShowsTheErrorView() {
        // No loginAs here, so the request carries no token, since TestApp cleared the previous
        // test's headers.
        val tab = reportsTab().supportFragmentManager.findFragmentByTag("report")!!.requireView()
        awaitUntil { tab.findViewById<View>(R.id.error_layout).isShown }
        // The list is hidden, not just left empty, while the error view shows.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.rv_list).visibility)
    }
}
