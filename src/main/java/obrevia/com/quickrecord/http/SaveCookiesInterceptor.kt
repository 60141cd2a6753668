/*
 * Records the offset between the local clock and the SERVER-TIMESTAMP header of each response that
 * carries one, for use when building later requests.
 */
package obrevia.com.quickrecord.http

import com.blankj.utilcode.util.TimeUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 根据服务器时间戳记录本地与服务器的时间差
 */
class SaveCookiesInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val serverTimestamp = response.header("SERVER-TIMESTAMP")
        if (serverTimestamp != null) {
            // A non-numeric header makes toLong() throw NumberFormatException; a clock 200000 ms
            // fast is zeroed below, while 600000 ms is kept.
            HttpConfig.timeSpan = TimeUtils.getNowMills() - serverTimestamp.toLong()
            // 相差五分钟以内视为时间一致
            if (Math.abs(HttpConfig.timeSpan) <= 300000L) {
                HttpConfig.timeSpan = 0L
            }
        }
        return response
    }
}
