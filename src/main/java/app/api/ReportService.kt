/*
 * Declares the report endpoint for the RxJava2-adapted service; each call returns an Observable
 * that posts email, orderId and type as form fields.
 */
package app.api

import com.ralvovio.unipaper.model.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Rx 接口
 *
 */
interface ReportService {
    @FormUrlEncoded
    @POST("/paper/sendReport")
    fun sendReport(
        @Field("email") email: String,
        @Field("orderId") orderId: String,
        @Field("type") type: String
    ): Observable<BaseResponse<Any>>
}
