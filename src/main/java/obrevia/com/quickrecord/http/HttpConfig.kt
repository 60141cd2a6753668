package obrevia.com.quickrecord.http

/**
 * 服务器地址与时间差
 */
object HttpConfig {
    /** The app's server. The system property `quickrecord.api.url` points the app at another one. */
    val API_URL: String
        get() = System.getProperty("quickrecord.api.url", "https://api.quickrecord.example/")

    /** Local clock minus the server's, as SaveCookiesInterceptor last measured it (ms). */
    var timeSpan = 0L
}
