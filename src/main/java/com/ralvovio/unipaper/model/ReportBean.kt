package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Moshi builds this class through a generated adapter; fields missing from JSON come through as
 * null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ReportBean(
    val author: String?, // 作者
    val checkInfoId: Long?, //检查次数id
    val checkInfoIdStr: String?, // 检查次数id的字符串形式
    val createTime: String?, // 时间
    val goodsName: String?, // 研究对象
    val jump: String?, // 是否可重定向
    val orderId: String?, // 报告id
    val orderIdStr: String?, // 报告id的字符串形式
    val reducestate: Int?, // 是否可减重
    val repetition: String?, // 重复率
    val source: String?, // 期刊平台
    val sourcepic: String?, // 期刊来源图片
    val status: Int?,
    val supplierid: Long?,
    val tag: String?, // 原创性标签
    val tagColor: String?, // 原创性标签颜色
    val title: String?, // 论文题目
    val type: String? // 报告类型标识符
)
