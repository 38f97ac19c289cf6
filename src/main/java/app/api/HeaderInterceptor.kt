/*
 * Rebuilds each outgoing request with device headers: for nine fixed keys, any value DeviceHeaders
 * provides is added as a header of the same name before the chain proceeds.
 */
package app.api

import app.device.DeviceHeaders
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor:Interceptor  {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 获取通用请求头
        val headerMap = DeviceHeaders.instance.getParams()

        // 基于原请求创建builder
        val newRequestBuilder = chain.request().newBuilder()
        // Keys missing from the map are skipped rather than sent empty; addHeader appends, so a
        // header already on the request would then appear twice.
        headerMap["os"]?.let {
            newRequestBuilder.addHeader("os",it)
        }
        headerMap["imei"]?.let {
            newRequestBuilder.addHeader("imei",it)
        }
        headerMap["appv"]?.let {
            newRequestBuilder.addHeader("appv",it)
        }
        headerMap["osv"]?.let {
            newRequestBuilder.addHeader("osv",it)
        }
        headerMap["model"]?.let {
            newRequestBuilder.addHeader("model",it)
        }
        headerMap["pua"]?.let {
            newRequestBuilder.addHeader("pua",it)
        }
        headerMap["PPU"]?.let {
            newRequestBuilder.addHeader("PPU",it)
        }
        headerMap["Cookie"]?.let {
            newRequestBuilder.addHeader("Cookie",it)
        }
        headerMap["channel"]?.let {
            newRequestBuilder.addHeader("channel",it)
        }
        // Only the rebuilt copy goes on down the chain.
        return chain.proceed(newRequestBuilder.build())

    }
}
