/*
 * Adds headers to every outgoing request: a fixed User-Agent, a clock-adjusted timestamp, and
 * encrypted atk and Client-Info values. Once a user is logged in, it also adds an encrypted stk
 * header built from the stored token.
 */
package obrevia.com.quickrecord.http

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils

import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.util.CommonUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为每个请求添加客户端标识、时间戳和加密的鉴权请求头
 */
internal class ReadCookiesInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.header("User-Agent", "com.jijianzhushou.android.app.v1.2.6")
        // timeSpan is the local-minus-server offset recorded by SaveCookiesInterceptor, so a clock
        // 600000 ms fast gives the server's time here.
        val timestamp = TimeUtils.getNowMills() - HttpConfig.timeSpan
        val staticAtk = "ATK_SECRET_PLACEHOLDER.$timestamp"
        builder.header("atk", CommonUtil.encryptAES2Base64String(staticAtk))
        builder.header("Client-Timestamp", timestamp.toString())
        val clientInfo = "android&126&" + DeviceUtils.getUniqueDeviceId()
        builder.header("Client-Info", CommonUtil.encryptAES2Base64String(clientInfo))
        if (UserInfoManager.isLogin()) {
            // The stored token is kept encrypted, so it is decrypted, joined with the unadjusted
            // local time and encrypted again.
            val token = CommonUtil.decryptAES2Base64String(UserInfoManager.getUserInfo().token)
            val stk = "$token.${TimeUtils.getNowMills()}"
            builder.header("stk", CommonUtil.encryptAES2Base64String(stk))
        }
        return chain.proceed(builder.build())
    }
}
