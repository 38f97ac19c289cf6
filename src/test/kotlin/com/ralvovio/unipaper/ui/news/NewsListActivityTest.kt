/*
 * Opens the news list by its route and loads the first page of ten. A load-more brings a second
 * page, giving twelve news items and a "no more" footer. The test then lays the list out and
 * checks the first row's headline, source line and time. Tapping that row starts WebViewActivity
 * with the news link in the "url" extra.
 */
package com.ralvovio.unipaper.ui.news

import com.ralvovio.unipaper.testing.nextStarted
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.openRoute
import com.ralvovio.unipaper.ui.web.WebViewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsListActivityTest {
    @Test
    fun loadsTwoPagesAndATapOpensItsJump() {
        val activity = openRoute<NewsListActivity>("/jump/newslist")
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        awaitUntil { list.adapter?.itemCount == 10 }
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        // The second page adds two news items plus the footer: 10 + 2 + 1 = 13.
        awaitUntil { list.adapter?.itemCount == 13 } // 12 news and the "no more" footer

        // The list is scrolled, measured and laid out by hand so that a view holder exists for
        // position 0 before it is read.
        list.scrollToPosition(0)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("How the sentence check works", row.findViewById<TextView>(R.id.tv_headline).text)
        // The source is shown after a fixed prefix.
        assertEquals("来源：news", row.findViewById<TextView>(R.id.tv_author).text)
        assertEquals("2024-03-12 09:00:00", row.findViewById<TextView>(R.id.tv_time).text)
        row.performClick()
        val page = nextStarted()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://news.example/a/1", page.getStringExtra("url"))
    }
}
