package com.ralvovio.unipaper.ui.textcheck

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.paper.click
import com.ralvovio.unipaper.ui.paper.payStarted
import com.ralvovio.unipaper.ui.paper.opened
import com.ralvovio.unipaper.ui.paper.started
import com.ralvovio.unipaper.ui.paper.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TextCheckActivityTest {
    @Test
    fun textWithinTheProductsLimitsIsSubmittedAndGoesToPay() {
        loginAs("13800000921")
        val screen = opened("ppaper:///jump/textcheck?goodsId=2&goodsTitle=Full%20check&minwords=10&maxwords=60", TextCheckActivity::class.java)
        screen.type(R.id.et_title, "Essay")
        screen.type(R.id.et_author, "Wang")
        screen.type(R.id.et_content, "x".repeat(61))
        screen.click(R.id.tv_paper_check)
        assertEquals("论文内容不能多于60字", ShadowToast.getTextOfLatestToast())

        screen.type(R.id.et_content, "A short essay on cats and dogs.")
        screen.click(R.id.tv_paper_check)
        val (order, from) = payStarted(screen, "check")
        assertEquals("Essay", order.title)
        assertEquals(1, from)
    }

    @Test
    fun withoutAProductsLimitsTheDefaultLimitsHold() {
        loginAs("13800000922")
        val screen = opened("ppaper:///jump/textcheck", TextCheckActivity::class.java)
        screen.type(R.id.et_title, "Note")
        screen.type(R.id.et_author, "Wang")
        screen.type(R.id.et_content, "Too short to be checked.")
        val sent = Backend.server.log().size
        screen.click(R.id.tv_paper_check)
        assertEquals("论文内容不能少于100字", ShadowToast.getTextOfLatestToast())
        assertTrue(Backend.server.log().drop(sent).none { it.startsWith("POST /paper/submitOrder") })
    }
}
