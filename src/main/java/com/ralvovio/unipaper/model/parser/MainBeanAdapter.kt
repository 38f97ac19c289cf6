/*
 * Turns one loosely typed JSON element of the main list into a MainListBean, acting as a Moshi
 * @FromJson adapter. fromJson reads the "type" text first, then builds only the bean that type
 * names from the "data" object and leaves the other fields of the result unset. The two private
 * helpers soften bad input. Absent or wrongly typed text becomes an empty string, and an absent
 * item list becomes null, which the list branches turn into an empty list. An unknown type gives a
 * bean with only its type filled in.
 */
package com.ralvovio.unipaper.model.parser

import androidx.annotation.Keep

import com.squareup.moshi.FromJson

import com.ralvovio.unipaper.model.MainListAdBean
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.model.MainListCheckBean
import com.ralvovio.unipaper.model.MainListGapBean
import com.ralvovio.unipaper.model.MainListOrderBean
import com.ralvovio.unipaper.model.MainListTitleBean
import com.ralvovio.unipaper.model.MainTopItemUnit

@Keep
class MainBeanAdapter {
    /**
     * Returns the value only when it is a String, so a number or null under the key gives an empty
     * string; for example {"title": 3} reads as "".
     */
    private fun getMapData(map: Map<*, *>, key: String): String {
        if (map.containsKey(key) && map[key] is String) {
            return map[key] as String
        }
        return ""
    }

    /**
     * Only the outer value is checked to be a List, and its elements are then treated as maps
     * without any further check.
     */
    private fun getMapDataList(map: Map<*, *>, key: String): List<Map<*, *>>? {
        if (map.containsKey(key) && map[key] is List<*>) {
            return map[key] as List<Map<*, *>>
        }
        return null
    }
    @FromJson
    fun fromJson(listData: Any) : MainListBean {
        val result = MainListBean()
        // An array, a string or any other non-object input gives an empty bean instead of an
        // error.
        if (listData !is Map<*,*>) {
            return result
        }
        result.type = getMapData(listData,"type")
        // A missing or non-object "data" reads as empty, so its fields become empty text.
        val data = listData["data"] as? Map<*,*> ?: emptyMap<Any, Any>()
        // Matching is exact and case-sensitive, and each branch sets a single field of result; for
        // example "gap" sets only mainListGapBean.
        when(result.type) {
            "gap"->{
                result.mainListGapBean = MainListGapBean()
            }
            "mainTitle"->{
                result.mainListTitleBean = MainListTitleBean(getMapData(data, "title"), getMapData(data, "jump"))
            }
            "mainItem" ->{
                // The arguments are positional, so their order must follow the MainListOrderBean
                // constructor's parameter order.
                result.mainListOrderBean = MainListOrderBean(getMapData(data, "type"),
                    getMapData(data, "status"),
                    getMapData(data, "orderId"),
                    getMapData(data, "title"),
                    getMapData(data, "author"),
                    getMapData(data, "createTime"),
                    getMapData(data, "jump"),
                    getMapData(data, "source"),
                    getMapData(data, "imageUrl"),
                    getMapData(data, "tagUrl"),
                    getMapData(data, "icon"))
            }

            "selfCheck" -> {
                result.mainListCheckBean = MainListCheckBean(getMapData(data, "jump"),
                    getMapData(data, "title"),
                    getMapData(data, "desc"),
                    getMapData(data, "source"))
            }

            "othersCheck" -> {
                // "othersCheck" and "mainAd" read items of the same shape but store them in
                // different fields.
                val itemList = getMapDataList(data, "itemList")
                val listAd = mutableListOf<MainListAdBean>()
                if (itemList != null) {
                    for (item in itemList) {
                        listAd.add(MainListAdBean(getMapData(item, "imageUrl"),
                            getMapData(item, "jump"),
                            getMapData(item, "source")))
                    }
                }
                // Set even when itemList is absent, so this type always ends with a non-null,
                // possibly empty list.
                result.mainListOthersCheckBeans = listAd
            }

            "mainAd" -> {
                val itemList = getMapDataList(data, "itemList")
                val listAd = mutableListOf<MainListAdBean>()
                if (itemList != null) {
                    for (item in itemList) {
                        listAd.add(MainListAdBean(getMapData(item, "imageUrl"),
                            getMapData(item, "jump"),
                            getMapData(item, "source")))
                    }
                }
                result.mainListAdBeans = listAd

            }

            "mainTopItem" -> {
                // Each entry keeps the jump, icon and imageUrl text, and any key missing from an
                // entry becomes an empty string.
                val itemList = getMapDataList(data, "itemList")
                val listItemUIt = mutableListOf<MainTopItemUnit>()
                if (itemList != null) {
                    for (item in itemList ) {
                        listItemUIt.add(MainTopItemUnit(getMapData(item, "jump"),
                            getMapData(item, "icon"),
                            getMapData(item, "imageUrl")))
                    }
                }
                result.mainTopItem = listItemUIt
            }
        }
        return result
    }
}
