/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from which Retrofit builds the client
 * that performs each request. Every method except getValidCode and downloadFile is a suspend
 * function whose reply is parsed into a BaseResponse wrapping that endpoint's model, so callers
 * receive the decoded object directly. Failures, including non-success HTTP statuses, reach the
 * caller as thrown exceptions rather than return values. Form-encoded POSTs put each @Field into
 * the request body, while GET parameters travel in the URL.
 */
package com.ralvovio.unipaper.api

import androidx.annotation.Keep

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

import com.ralvovio.unipaper.model.BaseResponse
import com.ralvovio.unipaper.model.ChargeBean
import com.ralvovio.unipaper.model.ChargeListHistoryBean
import com.ralvovio.unipaper.model.CheckListBean
import com.ralvovio.unipaper.model.Empty
import com.ralvovio.unipaper.model.GoodsListBean
import com.ralvovio.unipaper.model.MainBean
import com.ralvovio.unipaper.model.ModifyListBean
import com.ralvovio.unipaper.model.NewsListBean
import com.ralvovio.unipaper.model.OrderBean
import com.ralvovio.unipaper.model.OrderHistoryListBean
import com.ralvovio.unipaper.model.OrderResultBean
import com.ralvovio.unipaper.model.PersonInfo
import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.model.ReportListBean
import com.ralvovio.unipaper.model.ReportTempBean
import com.ralvovio.unipaper.model.SubmitPaperBean
import com.ralvovio.unipaper.model.UpdateInfoBean
import com.ralvovio.unipaper.model.UploadFileBean
import com.ralvovio.unipaper.model.UserLoginInfo

import okhttp3.ResponseBody
import okhttp3.MultipartBody

import retrofit2.Call

@Keep
interface ApiService {
    /**
     * No result type is declared, so the reply body is not parsed into a model; success is simply
     * the call returning, and an HTTP error status surfaces as a thrown exception.
     */
    @FormUrlEncoded
    @POST("/user/sendcode")
    suspend fun getValidCode(@Field("mobile") phone: String)

    /**
     * This and the next two methods post to the same /user/login path and share the type field,
     * which tells the server which credentials follow; phone login sends mobile and code, and each
     * returns BaseResponse<UserLoginInfo>.
     */
    @FormUrlEncoded
    @POST("/user/login")
    suspend fun loginPhone(
        @Field("type") type: String,
        @Field("mobile") phone: String,
        @Field("code") code: String
    ): BaseResponse<UserLoginInfo>

    /**
     * WeChat login sends only the type and a code field, with no mobile number.
     */
    @FormUrlEncoded
    @POST("/user/login")
    suspend fun loginWechat(
        @Field("type") type: String,
        @Field("code") code: String
    ): BaseResponse<UserLoginInfo>

    @FormUrlEncoded
    @POST("/user/login")
    suspend fun loginQQ(
        @Field("type") type: String,
        @Field("access_token") accessToken: String,
        @Query("openid") openId: String
    ): BaseResponse<UserLoginInfo>

    /**
     *  首页数据
     */
    @FormUrlEncoded
    @POST("/home")
    suspend fun getHomeInfo(
        @Field("pageNum") pageNum: Int,
    ): BaseResponse<MainBean>

    /**
     *  新闻列表
     */
    @FormUrlEncoded
    @POST("/news/list")
    suspend fun getNewsList(
        @Field("pageNum") pageNum: Int,
    ): BaseResponse<NewsListBean>

    /**
     *  论文检测列表
     */
    @FormUrlEncoded
    @POST("/paper/checkList")
    suspend fun getCheckList(
        @Field("pageNum") pageNum: Int,
    ): BaseResponse<CheckListBean>

    /**
     * Posts to the same /paper/checkList path as getCheckList but parses the reply as
     * ReportListBean, so both models are read from one response; any change to that endpoint's
     * reply affects both.
     */
    @FormUrlEncoded
    @POST("/paper/checkList")
    suspend fun getReportList(
        @Field("pageNum") pageNum: Int,
    ): BaseResponse<ReportListBean>

    /**
     *  论文改新列表
     */
    @FormUrlEncoded
    @POST("/paper/modifyList")
    suspend fun getModifyList(
        @Field("pageNum") pageNum: Int,
    ): BaseResponse<ModifyListBean>

    /**
     * 获取充值记录
     */
    @FormUrlEncoded
    @POST("/paper/rechargeList")
    suspend fun getChargeListHistory(
        @Field("pageNum") pageNum: Int,
    ): BaseResponse<ChargeListHistoryBean>

    /**
     * 获取订单记录
     */
    @FormUrlEncoded
    @POST("/paper/orderList")
    suspend fun getOrderHistory(
        @Field("pageNum") pageNum: Int,
    ): BaseResponse<OrderHistoryListBean>

    /**
     * 获取个人信息
     */
    @POST("/mine/home")
    suspend fun getPersonInfo(): BaseResponse<PersonInfo>

    /**
     * 充值优惠
     */
    @GET("/charge/list")
    suspend fun getChargeList(): BaseResponse<List<ChargeBean>>

    /**
     * 获得临时报告详情
     */
    @FormUrlEncoded
    @POST("/paper/tempReport")
    suspend fun getTempReport(
        @Field("orderId") orderId: String,
    ): BaseResponse<ReportTempBean>

    /**
     * 上传文件
     */
    @POST("paper/upload")
    @Multipart
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
    ): BaseResponse<UploadFileBean>

    /**
     * 提交文件检测
     */
    @FormUrlEncoded
    @POST("/paper/submitOrder")
    suspend fun submitPaperByCheck(
        @Field("goodsId") goodsId: String,
        @Field("title") title: String,
        @Field("author") author: String,
        @Field("content") content: String,
        @Field("fileId") fileId: String,
    ): BaseResponse<SubmitPaperBean>

    /**
     * 提交文件降重
     */
    @FormUrlEncoded
    @POST("/reduce/submitReduce")
    suspend fun submitPaperByReduce(
        @Field("title") title: String,
        @Field("author") author: String,
        @Field("content") content: String,
        @Field("fileId") fileId: String,
    ): BaseResponse<ReduceBean>

    /**
     * 请求充值生成订单
     */
    @FormUrlEncoded
    @POST("/pay/order")
    suspend fun requestOrder(
        @Field("channel") channel: String,
        @Field("orderId") orderId: String,
        @Field("source") source: String,
    ): BaseResponse<OrderBean>

    /**
     * 请求充值结果
     */
    @FormUrlEncoded
    @POST("/pay/success")
    suspend fun requestOrderResult(
        @Field("channel") channel: String,
        @Field("orderId") orderId: String,
        @Field("source") source: String,
    ): BaseResponse<OrderResultBean>

    /**
     * 获取降重结果
     */
    @FormUrlEncoded
    @POST("/reduce/getInfo")
    suspend fun getReduceInfo(
        @Field("orderId") orderId: String,
    ): BaseResponse<ReduceBean>

    /**
     * 发送报告邮件
     */
    @FormUrlEncoded
    @POST("/paper/sendReport")
    suspend fun sendReport(
        @Field("email") email: String,
        @Field("orderId") orderId: String,
    ): BaseResponse<String>

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("/account/charge")
    suspend fun charge(
        @Field("amount") amount: String,
    ): BaseResponse<SubmitPaperBean>

    /**
     * 删除用户
     */
    @GET("user/reset")
    suspend fun deleteUser(): BaseResponse<Empty>

    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("/version/upgrade")
    suspend fun upgradeApk(
        @Field("os") os: String,
        @Field("appv") appv: String,
    ): BaseResponse<UpdateInfoBean>

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @POST("/user/feedback")
    suspend fun submitFeedback(
        @Field("content") content: String,
        @Field("contact") contact: String,
    ): BaseResponse<Empty>

    /**
     * 兑换优惠券
     */
    @FormUrlEncoded
    @POST("/user/exchange")
    suspend fun exchangeCoupon(
        @Field("card") code: String,
    ): BaseResponse<Empty>

    /**
     * 下载文件
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    /**
     * 刷新订单
     */
    @FormUrlEncoded
    @POST("/order/refresh")
    suspend fun refreshOrder(
        @Field("orderId") orderId: String,
    ): BaseResponse<SubmitPaperBean>

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("/order/cancel")
    suspend fun cancelOrder(
        @Field("orderId") orderId: String,
    ): BaseResponse<Empty>

    /**
     * 获取商店
     */
    @GET("/goods/list")
    suspend fun getGoodsList(
        @QueryMap params: Map<String, String>,
    ): BaseResponse<GoodsListBean>
}
