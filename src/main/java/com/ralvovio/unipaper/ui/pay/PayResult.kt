package com.ralvovio.unipaper.ui.pay

/** The Alipay SDK's answer to a payment (the map PayTask.payV2 returns). "9000" is paid. */
class PayResult(rawResult: Map<String?, String?>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
}
