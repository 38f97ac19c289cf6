/*
 * Checks that Moshi, with MainBeanAdapter registered, turns a page's "listData" array into
 * MainBean.mainListBean rows, where each row's "type" picks the one MainListBean field that
 * receives its "data". The first test feeds one row of each known type plus an unknown one and
 * compares each filled field with the expected bean. The second test feeds a numeric title and a
 * row with no "data" key, and expects empty text and a gap bean.
 */
package com.ralvovio.unipaper.model

import com.ralvovio.unipaper.model.parser.MainBeanAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class MainBeanAdapterTest {
    /**
     * Moshi asks adapters in the order they were added, so MainBeanAdapter gets MainBean before
     * the reflective KotlinJsonAdapterFactory can claim it.
     */
    private val adapter = Moshi.Builder().add(MainBeanAdapter()).add(KotlinJsonAdapterFactory()).build()
        .adapter(MainBean::class.java)

    @Test
    fun eachRowTypeFillsItsOwnBean() {
        val page = adapter.fromJson(
            """{"topData":[{"imageUrl":"u","jump":"j","source":"s"}],"lastPage":false,"listData":[
            {"type":"mainTitle","data":{"title":"Checks","jump":"ppaper:///jump/goodslist"}},
            {"type":"mainItem","data":{"type":"1","status":"2","orderId":"7","title":"T","author":"A","createTime":"c",
              "jump":"j","source":"s","imageUrl":"i","tagUrl":"t","icon":"n"}},
            {"type":"selfCheck","data":{"jump":"j","title":"Self","desc":"d","source":"s"}},
            {"type":"mainAd","data":{"itemList":[{"imageUrl":"a","jump":"b","source":"c"}]}},
            {"type":"mainTopItem","data":{"itemList":[{"jump":"j1","icon":"i1","imageUrl":"m1"}]}},
            {"type":"gap","data":{}},
            {"type":"unknown","data":{}}]}"""
        )!!
        // The rows are expected to keep the JSON order, so rows[i] is the i-th object of listData.
        val rows = page.mainListBean!!
        assertEquals(MainListTitleBean("Checks", "ppaper:///jump/goodslist"), rows[0].mainListTitleBean)
        assertEquals(MainListOrderBean("1", "2", "7", "T", "A", "c", "j", "s", "i", "t", "n"), rows[1].mainListOrderBean)
        assertEquals("d", rows[2].mainListCheckBean!!.desc)
        assertEquals(listOf(MainListAdBean("a", "b", "c")), rows[3].mainListAdBeans)
        assertEquals(listOf(MainTopItemUnit("j1", "i1", "m1")), rows[4].mainTopItem)
        assertNotNull(rows[5].mainListGapBean)
        // Equality with a bean built from the type alone shows that an unrecognized type leaves
        // every bean field at its default.
        assertEquals(MainListBean(type = "unknown"), rows[6])
        // Only the field that matches the row's type is set, so the title row has no order bean.
        assertNull(rows[0].mainListOrderBean)
    }

    @Test
    fun nonTextValuesBecomeEmptyText() {
        // The second row has no "data" key at all, and it still yields a gap bean.
        val rows = adapter.fromJson("""{"listData":[{"type":"mainTitle","data":{"title":5}},{"type":"gap"}]}""")!!.mainListBean!!
        // The title 5 is a number rather than text, and it comes out as "". The missing jump also
        // comes out as "".
        assertEquals(MainListTitleBean("", ""), rows[0].mainListTitleBean)
        assertNotNull(rows[1].mainListGapBean)
    }
}
