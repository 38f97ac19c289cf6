/*
 * Builds Retrofit service proxies over a newly configured OkHttp client. Each getService call
 * creates an OkHttpClient with BASIC logging and a connect timeout, then lets the subclass adjust
 * the builder through handleBuilder. It then binds that client to a Retrofit instance for the
 * given base URL. One overload parses JSON with a shared Moshi instance, and the other uses
 * converter and call adapter factories supplied by the caller.
 */
package com.ralvovio.unipaper.api

import androidx.annotation.Keep
import com.ralvovio.unipaper.model.parser.MainBeanAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Base for Retrofit service clients; subclasses customise the OkHttp builder.
 */
@Keep
abstract class BaseRetrofitClient {
    /**
     * MainBeanAdapter is registered before the reflective factory, so Moshi tries it first for the
     * types it handles.
     */
    private val moshi = Moshi.Builder()
        .add(MainBeanAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        builder.addInterceptor(loggingInterceptor)
        builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        // This runs after the defaults are set, so a subclass can override the timeout, and any
        // interceptor it adds comes after the logging one.
        handleBuilder(builder)
        return builder.build()
    }

    fun <T> getService(serviceClass: Class<T>, baseUrl: String): T {
        val builder = Retrofit.Builder()
        // Each call builds a separate client, so services obtained through different calls share
        // neither connections nor settings.
        builder.client(getClient())
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.baseUrl(baseUrl)
        val retrofit = builder.build()
        return retrofit.create(serviceClass)
    }

    fun <T> getService(
        serviceClass: Class<T>,
        baseUrl: String,
        factory: Converter.Factory,
        callFactory: CallAdapter.Factory
    ): T {
        val builder = Retrofit.Builder()
        builder.client(getClient())
        builder.addCallAdapterFactory(callFactory)
        builder.addConverterFactory(factory)
        builder.baseUrl(baseUrl)
        val retrofit = builder.build()
        return retrofit.create(serviceClass)
    }

    companion object {
        /**
         * This is measured in seconds and applies only to connecting; read and write timeouts are
         * left to OkHttp or the subclass.
         */
        private const val TIME_OUT = 10
    }
}
