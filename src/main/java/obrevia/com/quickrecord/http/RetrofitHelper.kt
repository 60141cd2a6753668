/*
 * Builds Retrofit service proxies on top of an OkHttp client with fixed timeouts and three
 * application interceptors. Nothing is cached: every call to getApiService, and every read of
 * apiService, creates a new OkHttpClient and Retrofit pair.
 */
package obrevia.com.quickrecord.http

import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {
    fun <T> getApiService(
        clazz: Class<T>,
        apiUrl: String = HttpConfig.API_URL,
        client: OkHttpClient = getOkHttpClient()
    ): T {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(apiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(clazz)
    }


    fun getApiService(): IApiService =
        getApiService(IApiService::class.java)

    val apiService: IApiService
        @JvmName("apiService") get() = getApiService()


    private fun getOkHttpClient(): OkHttpClient {
        // Interceptors run in the order added, so ReadCookiesInterceptor's headers are set before
        // SaveCookiesInterceptor forwards the request, and SaveCookiesInterceptor sees the
        // response first. Logging receives false and therefore logs nothing.
        return OkHttpClient().newBuilder().retryOnConnectionFailure(true)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            //打印应答结果
            .addInterceptor(getHttpLoggingInterceptor(false))
            //添加鉴权请求头
            .addInterceptor(ReadCookiesInterceptor())
            //同步服务器时间差
            .addInterceptor(SaveCookiesInterceptor())
            .build()
    }


    /**
     * 调试日志拦截器
     */
    private fun getHttpLoggingInterceptor(showLog: Boolean): Interceptor {
        val logging = HttpLoggingInterceptor { message -> Log.i("OkHttp", message) }
        logging.level =
            if (showLog) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return logging
    }

}
