/*
 * Sends a coupon code to the API and turns the response into a ResultBean with the inherited
 * handleResponse.
 */
package app.coupon

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.Empty
import com.ralvovio.unipaper.model.ResultBean

class CouponRepository : FileDownloader() {
    suspend fun exchangeCoupon(code: String): ResultBean<Empty> =
        handleResponse(ApiClient.apiService.exchangeCoupon(code))
}
