/*
 * Runs the SDK's HTTP calls on a pool of background threads and hands each outcome to a
 * UENetworkResult on the main looper. getObject form-encodes a map, sends it to a path under
 * URL.BaseUrl and parses the JSON reply with Gson. getBitMap fetches and decodes an image.
 * downloadFile streams an APK to a file while updating a notification, then reports the download
 * and opens the installer. The report calls fill a map from stored preferences and device
 * identifiers, then add a sign over that map through ParameterUtils.
 */
package com.brabevel.yesdk.comm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.brabevel.yesdk.base.utils.UEEncryptUtil
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.comm.bean.ReportEventMode
import com.brabevel.yesdk.comm.bean.UEDeviceTag
import com.brabevel.yesdk.comm.core.component.YYNotificationUtil
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.network.URL
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils
import com.brabevel.yesdk.utils.YYDeviceUtils
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * 广告服务接口：请求在后台线程执行，结果总是投递到主线程回调（调用方的重试计数依赖异步回调）
 */
object UERepository {
    /**
     * Milliseconds, used by getObject for both the connect and the read timeout.
     */
    private const val TIME_OUT = 5000
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A cached pool starts a thread for each concurrent request with none idle; daemon threads
     * don't keep the process alive.
     */
    private val executor = Executors.newCachedThreadPool { Thread(it, "ue-net").apply { isDaemon = true } }

    /**
     * 以表单提交参数，返回的 JSON 解析为 clazz；HTTP 状态非 200 时 errorCode 为该状态码，其他异常为 -1
     */
    fun <T> getObject(method: String, path: String, params: HashMap<String, String>, clazz: Class<T>, cb: UENetworkResult<in T>) {
        // Built on the caller's thread; each key and value is URL-encoded as UTF-8, so {"a":"x y"}
        // gives "a=x+y", and an empty map sends an empty body.
        val body = params.entries.joinToString("&") { "${encode(it.key)}=${encode(it.value)}" }
        async(cb) {
            val conn = open(URL.BaseUrl(path), TIME_OUT)
            conn.requestMethod = method
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            conn.outputStream.use { it.write(body.toByteArray()) }
            // read() throws HttpError on a non-200 status, which async turns into onFailed with
            // that status code.
            gson.fromJson(read(conn).toString(Charsets.UTF_8), clazz)
        }
    }

    fun getBitMap(url: String, timeout: Int, cb: UENetworkResult<Bitmap>) {
        async(cb) {
            val bytes = read(open(url, timeout))
            // decodeByteArray returns null for bytes it cannot decode; throwing turns that into
            // onFailed with code -1.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("not an image: $url")
        }
    }

    /**
     * 下载 APK 到应用外部文件目录，通知栏显示进度，完成后上报并拉起安装
     */
    fun downloadFile(activity: Activity, url: String, appId: String, appName: String?, adId: String, adType: String, timeout: Int) {
        val context = activity.applicationContext
        val notify = YYNotificationUtil(context).create()
        val builder = notify.builder!!.setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(appName ?: appId).setOnlyAlertOnce(true)
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // filesDir is the fallback; the name is appId plus ".apk", so a second download of the
        // same appId overwrites the file.
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "$appId.apk")
        async(object : UENetworkResult<File>() {
            override fun onSuccess(result: File?) {
                // setProgress(0, 0, false) removes the progress bar, leaving the done icon.
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setProgress(0, 0, false)
                notify.manager?.notify(notify.notifyId, builder.build())
                // Runs only after the whole file is written, and reports before the installer
                // opens.
                reportDownload(context, appId, adId, adType)
                install(context, file)
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.e("download failed: $errorCode", e)
                notify.manager?.cancel(notify.notifyId)
            }
        }) {
            val conn = open(url, timeout)
            // The stream is copied in chunks here instead of going through read(), so the status
            // is checked the same way by hand.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw HttpError(conn.responseCode)
            // -1 when the server sends no length; the progress bar is then shown as indeterminate.
            val total = conn.contentLengthLong
            var done = 0L
            var lastPercent = -1
            conn.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        output.write(buf, 0, n)
                        done += n
                        // With a known length of 2,000,000 bytes and 500,000 done, percent is 25;
                        // with no length it stays 0.
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        // Posts only when the percent changes, so a known length gives at most 101
                        // updates, and an unknown one gives just the first.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            notify.manager?.notify(notify.notifyId, builder.setProgress(100, percent, total <= 0).build())
                        }
                    }
                }
            }
            // The finished file becomes the result passed to onSuccess.
            file
        }
    }

    private fun install(context: Context, file: File) {
        // The authority is the package name plus ".yy.fileprovider", so a FileProvider with that
        // exact authority must be registered for this lookup.
        val uri = FileProvider.getUriForFile(context, YYAppUtils.getPackageName(context) + ".yy.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            UELogger.e("install failed", e)
        }
    }

    private fun reportDownload(context: Context, appId: String, adId: String, adType: String) {
        val map = HashMap<String, String>()
        // Uses an empty app_id when "ye_id" was never stored.
        ParameterUtils.spliceCommonParams(UESpUtils.getString(context, "ye_id") ?: "", map)
        ParameterUtils.hasDeviceIdentifier(context, map)
        map["ad_id"] = adId
        map["ad_type"] = adType
        map["down_app_id"] = appId
        map["package_name"] = YYAppUtils.getPackageName(context)
        // The sign covers every entry already put into the map, so it has to be added last; an
        // entry added after it would not be covered.
        map["sign"] = ParameterUtils.createSignValue(map)
        // The reply is only logged; nothing reaches the caller.
        getObject("POST", URL.REPORT_DOWNLOAD, map, ReportEventMode::class.java, logResult("appdlr"))
    }

    /**
     * 上报展示 (type 1) / 点击 (type 2)，pos 为 "x,y"，size 为 "宽x高"
     */
    fun reportData(context: Context, adId: String, tag: String, pos: String, size: String, type: Int) {
        val map = HashMap<String, String>()
        ParameterUtils.spliceCommonParams(UESpUtils.getString(context, "ye_id") ?: "", map)
        // Unlike the download report, this one also carries the oaid.
        ParameterUtils.spliceOAID(context, map)
        ParameterUtils.hasDeviceIdentifier(context, map)
        map["ad_id"] = adId
        map["tag_m_id"] = tag
        map["position"] = pos
        map["size"] = size
        map["type"] = type.toString()
        map["package_name"] = YYAppUtils.getPackageName(context)
        map["sign"] = ParameterUtils.createSignValue(map)
        getObject("POST", URL.REPORT_EVENT, map, ReportEventMode::class.java, logResult("report $type"))
    }

    fun generateIdentifier(appId: String, deviceId: String, cb: (String) -> Unit) {
        val map = hashMapOf("app_id" to appId, "device_id" to deviceId)
        getObject("POST", URL.GENERATE_IDENTIFIER, map, UEDeviceTag::class.java, object : UENetworkResult<UEDeviceTag>() {
            override fun onSuccess(result: UEDeviceTag?) {
                val did = result?.data?.DID
                // cb runs only when code is 1 and a DID is present; any other reply, like a
                // network failure, is only logged and cb is never called.
                if (result?.code == 1 && did != null) cb(did) else UELogger.e("device id failed: ${result?.msg}")
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.e("device id failed: $errorCode", e)
            }
        })
    }

    private fun logResult(what: String) = object : UENetworkResult<ReportEventMode>() {
        override fun onSuccess(result: ReportEventMode?) {
            UELogger.i("$what: ${result?.code} ${result?.msg}")
        }

        override fun onFailed(errorCode: Int, e: Exception?) {
            UELogger.e("$what failed: $errorCode", e)
        }
    }

    /**
     * Carries the HTTP status so that async can pass it on as the errorCode.
     */
    private class HttpError(val code: Int) : IOException("HTTP $code")

    private fun encode(s: String) = URLEncoder.encode(s, "UTF-8")

    private fun open(url: String, timeout: Int) = (java.net.URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = timeout
        readTimeout = timeout
    }

    /**
     * Any non-200 status throws; finally disconnects the connection on success and on failure
     * alike.
     */
    private fun read(conn: HttpURLConnection): ByteArray {
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw HttpError(conn.responseCode)
            return conn.inputStream.use { it.readBytes() }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Runs work on the pool, wraps its value or thrown Exception in a Result, and posts it to the
     * main thread, so callbacks never run on the worker thread.
     */
    private fun <T> async(cb: UENetworkResult<in T>, work: () -> T) {
        executor.execute {
            val result = try {
                Result.success(work())
            } catch (e: Exception) {
                Result.failure(e)
            }
            mainHandler.post {
                // The cast to Exception holds because only Exceptions are caught into failures; an
                // HttpError gives its status, and anything else gives -1.
                result.fold({ cb.onSuccess(it) }, { cb.onFailed((it as? HttpError)?.code ?: -1, it as Exception) })
            }
        }
    }

    object ParameterUtils {
        private const val CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

        /**
         * Eight picks from 36 lowercase letters and digits, so there are 36^8 possible strings.
         */
        fun getRandomCharacter(): String = (1..8).map { CHARS.random() }.joinToString("")

        fun spliceCommonParams(appId: String, map: HashMap<String, String>) {
            map["app_id"] = appId
            map["app_type"] = Constants.ANDROID
            map["sv"] = Constants.SV
            map["sdk_version"] = Constants.UE_VERSION
        }

        fun spliceOAID(context: Context, map: HashMap<String, String>) {
            // Adds an empty oaid when "yy_auid" is not stored, so the key is always present.
            map["oaid"] = UESpUtils.getString(context, "yy_auid") ?: ""
        }

        // 设备标识已生成时才带上
        fun hasDeviceIdentifier(context: Context, map: HashMap<String, String>) {
            UESpUtils.getString(context, "yy_d_id")?.let { map["did"] = it }
        }

        /**
         * The Android version and language fall back to empty strings when the device calls return
         * null.
         */
        fun spliceDeviceInfo(context: Context, map: HashMap<String, String>) {
            map["brand"] = YYDeviceUtils.getDeviceBrand()
            map["model"] = YYDeviceUtils.getDeviceModel()
            map["os_version"] = YYDeviceUtils.getDeviceAndroidVersion() ?: ""
            map["screen_width"] = YYDeviceUtils.getDeviceWidth(context).toString()
            map["screen_height"] = YYDeviceUtils.getDeviceHeight(context).toString()
            map["language"] = YYDeviceUtils.getDeviceDefaultLanguage() ?: ""
        }

        /** 签名：参数按键排序拼接 key=value&...，末尾接密钥后取 MD5 */
        fun createSignValue(map: HashMap<String, String>): String =
            UEEncryptUtil.encodeMD5(map.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + Constants.secret)
    }
}
