package app.api

import com.ralvovio.unipaper.api.ApiService
import com.ralvovio.unipaper.api.BaseRetrofitClient
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient : BaseRetrofitClient() {

    /** The server; the system property "unipaper.api.url" points the app at another one. */
    val baseUrl: String = System.getProperty("unipaper.api.url", "https://api.service.example")

    /**
     * Every service built by this client carries the device headers, since the interceptor is
     * added here.
     */
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor(HeaderInterceptor())
    }

    val apiService: ApiService by lazy { getService(ApiService::class.java, baseUrl) }

    /**
     * Built on first use with its own Gson converter and RxJava2 adapter so ReportService can
     * return an Observable instead of a suspend result.
     */
    val apiRxService: ReportService by lazy {
        val gson = Gson()
        val converterFactory = GsonConverterFactory.create(gson)
        val callAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()
        getService(ReportService::class.java, baseUrl, converterFactory, callAdapterFactory)
    }

}
