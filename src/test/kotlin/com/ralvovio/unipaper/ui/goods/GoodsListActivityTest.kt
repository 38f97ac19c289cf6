/*
 * Opens the goods list for type 0 by its jump and taps the second row, the "Full check" product.
 * Without a login, the tap starts LoginActivity. After loginAs, the same tap opens
 * PaperCheckActivity with the product title in its tip.
 */
package com.ralvovio.unipaper.ui.goods

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.login.LoginActivity
import com.ralvovio.unipaper.ui.paper.PaperCheckActivity
import com.ralvovio.unipaper.testing.nextStarted
import com.ralvovio.unipaper.ui.paper.opened
import com.ralvovio.unipaper.ui.paper.started
import com.ralvovio.unipaper.ui.paper.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GoodsListActivityTest {
    @Test
    fun aProductOpensItsCheckOnceTheUserIsLoggedIn() {
        val list = opened("ppaper:///jump/goodslist?type=0", GoodsListActivity::class.java).findViewById<RecyclerView>(R.id.rv_list)
        // The tall h2000dp screen lets all three rows lay out: two checks and the end-of-list row.
        awaitUntil { list.childCount == 3 } // two checks and the end-of-list row
        assertEquals("Full check", list.getChildAt(1).findViewById<TextView>(R.id.title_text).text)

        list.getChildAt(1).performClick()
        // The tap is held back by the login screen while no user is logged in.
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        loginAs("13800000911")
        list.getChildAt(1).performClick()
        // The product's title is passed on to the check screen.
        assertEquals("Full check", started(PaperCheckActivity::class.java).text(R.id.tv_tip))
    }
}
