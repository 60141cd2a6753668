/*
 * Reads facts about the device, the system and the hardware for an Android app, and returns them
 * as raw values or as display strings. Most members are one-line reads of Build fields, display
 * metrics or Locale. The others query a system service (telephony, activity, storage or battery)
 * and fall back to a value such as "UnKnown", "0", 0, -1 or null when the lookup fails. The three
 * storage methods share one path: getStoragePath picks a volume path by index, the mount check
 * gates it, and StatFs block counts multiplied by the block size give bytes. getMyIdentifier joins
 * build fields, the package name and the current time, and passes the result to
 * UEEncryptUtil.SHA1.
 */
package com.brabevel.yesdk.utils

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.Formatter
import com.brabevel.yesdk.base.utils.UEEncryptUtil
import com.brabevel.yesdk.base.utils.YYAppUtils
import java.io.File
import java.util.Locale

class YYDeviceUtils {

    companion object {

        /**
         * Values for the type argument of the storage methods. They also serve as indexes into the
         * volume path array in getStoragePath, so 0 selects the first path and 1 the second.
         */
        const val INTERNAL_STORAGE = 0
        const val EXTERNAL_STORAGE = 1

        /**
         * 获取设备宽度，单位是px
         *
         * @param context 上下文
         * @return 设备宽度
         */
        fun getDeviceWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        /**
         * 获取设备高度，单位是px
         *
         * @param context 上下文
         * @return 设备高度
         */
        fun getDeviceHeight(context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        /**
         * 获取IMEI，获取失败时返回UnKnown
         *
         * @param context 上下文
         * @return IMEI码
         */
        fun getIMEI(context: Context): String? {
            // Stays "UnKnown" only when reading deviceId throws. A read that succeeds can still
            // give null, which is why the return type is nullable. The service lookup on the next
            // line sits outside the try, so an exception there is not caught.
            var result: String? = "UnKnown"
            val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                result = telMgr.deviceId
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            return result
        }

        /**
         * 获取设备生产厂商
         *
         * @return 设备生产厂商
         */
        fun getDeviceManufacturer(): String {
            return Build.MANUFACTURER
        }

        /**
         * 获取设备产品名
         *
         * @return 设备产品名
         */
        fun getDeviceProduct(): String {
            return Build.PRODUCT
        }

        /**
         * 获取设备品牌
         *
         * @return 设备品牌
         */
        fun getDeviceBrand(): String {
            return Build.BRAND
        }

        /**
         * 获取设备型号
         *
         * @return 设备型号
         */
        fun getDeviceModel(): String {
            return Build.MODEL
        }

        /**
         * 获取设备主板
         *
         * @return 设备主板
         */
        fun getDeviceBoard(): String {
            return Build.BOARD
        }

        /**
         * 获取设备
         *
         * @return 设备
         */
        fun getDeviceDevice(): String? {
            return Build.DEVICE
        }

        /**
         * 获取设备指纹
         *
         * @return 设备指纹
         */
        fun getDeviceFingerprint(): String? {
            return Build.FINGERPRINT
        }

        /**
         * 获取设备硬件名称
         *
         * @return 设备硬件名称
         */
        fun getDeviceHardware(): String? {
            return Build.HARDWARE
        }

        /**
         * 获取设备HOST
         *
         * @return 设备HOST
         */
        fun getDeviceHost(): String? {
            return Build.HOST
        }

        /**
         * 获取设备版本号
         *
         * @return 设备版本号
         */
        fun getDeviceDisplay(): String? {
            return Build.DISPLAY
        }

        /**
         * 获取设备ID
         *
         * @return 设备ID
         */
        fun getDeviceId(): String? {
            return Build.ID
        }

        /**
         * 获取设备用户名
         *
         * @return 设备用户名
         */
        fun getDeviceUser(): String {
            return Build.USER
        }

        /**
         * 获取设备唯一编号
         *
         * @return 设备唯一编号
         */
        fun getDeviceSerial(context: Context): String? {
            try {
                // Reads the Settings.Secure ANDROID_ID value, not a Build field. The second read
                // below runs the same query outside the try, so any exception it raises
                // propagates.
                return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (err: Throwable) {
                err.printStackTrace()
            }
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        /**
         * 获取设备SDK版本号
         *
         * @return 设备SDK版本号
         */
        fun getDeviceSDK(): Int {
            return Build.VERSION.SDK_INT
        }

        /**
         * 获取设备Android系统版本号
         *
         * @return 设备Android系统版本号
         */
        fun getDeviceAndroidVersion(): String? {
            return Build.VERSION.RELEASE
        }

        /**
         * 获取系统默认语言
         *
         * @return 默认语言
         */
        fun getDeviceDefaultLanguage(): String? {
            return Locale.getDefault().language
        }

        /**
         * 获取运行内存信息：当前可用内存/总内存
         *
         * @param context 上下文
         * @return 运行内存信息
         */
        fun getRAMInfo(context: Context): String {

            // getMemoryInfo fills this object in place. availMem and totalMem are in bytes, and
            // formatFileSize turns each into a unit string, so the result looks like "1.20 GB/3.80
            // GB" in the current locale's format.
            val info = ActivityManager.MemoryInfo()

            val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            activityMgr.getMemoryInfo(info)

            val availSize = info.availMem

            val totalSize = info.totalMem

            return Formatter.formatFileSize(context, availSize) + "/" + Formatter.formatFileSize(
                    context,
                    totalSize
            )
        }

        //以下是和外部存储设备相关信息的获取方法

        /**
         * 获取存储ROM大小：可用大小/总大小
         *
         * @param context 上下文
         * @param type RomType:0为内置存储，包括机身存储以及USB Flash存储；1为外部存储，如SD卡
         * @return 存储ROM大小
         */
        fun getStorageInfo(context: Context, type: Int): String {

            // A null or empty path, or a primary external storage state other than mounted,
            // returns "0" instead of a size pair, whichever type was asked for.
            val path = getStoragePath(context, type)

            if (!isSDCardMount() || TextUtils.isEmpty(path) || path == null) {
                UELogger.d("无外置SD卡")
                return "0"
            }

            val file = File(path)
            val fileStats = StatFs(file.path)

            var blockSize: Long
            val totalSize: Long
            val freeSize: Long

            // From API 18 the Long getters are used. The older branch converts each Int to Long
            // before multiplying so the product cannot overflow Int. For example, 1,000,000 blocks
            // of 4096 bytes give 4,096,000,000 bytes, which is above Int.MAX_VALUE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = fileStats.blockSizeLong
                totalSize = fileStats.blockCountLong * blockSize
                freeSize = fileStats.availableBlocksLong * blockSize
            } else {
                blockSize = fileStats.blockSize.toLong()
                totalSize = fileStats.blockCount.toLong() * blockSize
                freeSize = fileStats.availableBlocks.toLong() * blockSize
            }

            val freeSizeStr = Formatter.formatFileSize(context, freeSize)
            val totalSizeStr = Formatter.formatFileSize(context, totalSize)

            return "$freeSizeStr/$totalSizeStr"

        }

        /**
         * 获取可用存储大小，单位字节
         * @param context 上下文
         * @param type RomType:0为内置存储，包括机身存储以及USB Flash存储；1为外部存储，如SD卡
         * @return 可用存储大小
         */
        fun getAvailableStorage(context: Context, type: Int): Long {

            // Same guard as getStorageInfo, but it returns 0 bytes, so a missing volume and a
            // volume with no available space both read as 0.
            val path = getStoragePath(context, type)

            if (!isSDCardMount() || TextUtils.isEmpty(path) || path == null) {
                UELogger.m("无外置SD卡")
                return 0
            }

            val file = File(path)
            val fileStats = StatFs(file.path)

            // Available bytes are available blocks times block size, computed in Long on both
            // branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val blockSize = fileStats.blockSizeLong
                return fileStats.availableBlocksLong * blockSize
            } else {
                val blockSize = fileStats.blockSize.toLong()
                return fileStats.availableBlocks.toLong() * blockSize
            }
        }

        /**
         * 获取存储总大小，单位字节
         * @param context 上下文
         * @param type RomType:0为内置存储，包括机身存储以及USB Flash存储；1为外部存储，如SD卡
         * @return 存储总大小
         */
        fun getTotalStorage(context: Context, type: Int): Long {

            // Total bytes are block count times block size, guarded and computed in Long in the
            // same way as getAvailableStorage.
            val path = getStoragePath(context, type)

            if (!isSDCardMount() || TextUtils.isEmpty(path) || path == null) {
                UELogger.m("无外置SD卡")
                return 0
            }

            val file = File(path)
            val fileStats = StatFs(file.path)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val blockSize = fileStats.blockSizeLong
                return fileStats.blockCountLong * blockSize
            } else {
                val blockSize = fileStats.blockSize.toLong()
                return fileStats.blockCount.toLong() * blockSize
            }
        }

        /**
         * 判断SD卡是否挂载
         *
         * @return true 代表存在，false代表不存在
         */
        private fun isSDCardMount(): Boolean {
            // Checks only the primary external storage state from Environment, not the volume
            // chosen by type, so it gates the internal case too.
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

        /**
         * 获取路径
         *
         * @param context 上下文
         * @param type RomType:0为内置存储，包括机身存储以及USB Flash存储；1为外部存储，如SD卡
         * @return 路径
         */
        private fun getStoragePath(context: Context, type: Int): String? {

            // getVolumePaths is looked up and invoked by reflection. If the method is missing or
            // the call fails, the Throwable is caught and the method returns null.
            val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

            try {
                // 通过反射调用隐藏的getVolumePaths获取所有存储卷路径
                val getVolumePaths = sm.javaClass.getMethod("getVolumePaths")

                val paths = getVolumePaths.invoke(sm) as Array<String>

                // Index 0 is read without a size check, so an empty array throws and the catch
                // turns that into null. Index 1 is returned only when at least two volumes exist.
                // Any type other than 0 or 1 falls through to null.
                if (type == INTERNAL_STORAGE) {

                    return paths[type]
                } else if (type == EXTERNAL_STORAGE) {

                    return if (paths.size > 1) {
                        paths[type]
                    } else {
                        null
                    }
                }

            } catch (err : Throwable) {
                err.printStackTrace()
            }

            return null
        }

        /**
         * 获取电池剩余电量
         *
         * @param context 上下文
         * @return 剩余电量
         */
        fun getBatteryLevel(context: Context): Int {
            // -1 means the level could not be read.
            var batteryLevel = -1
            // From API 21, BatteryManager gives the capacity directly as a percent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val manager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
                if (manager != null) {
                    batteryLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                }
            } else {
                val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // A null receiver registers nothing. The call only returns the last sticky
                // ACTION_BATTERY_CHANGED intent, or null if none exists.
                val batteryStatus = ContextWrapper(context).registerReceiver(null, iFilter)

                // Scales the level to a percent with integer division. For example, level 45 with
                // scale 50 gives 45 * 100 / 50 = 90.
                batteryLevel = if (batteryStatus != null) batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) else -1
            }

            return batteryLevel
        }

        /**
         * 获取设备标识
         *
         * @param context 上下文
         * @param str 前缀
         * @return 标识
         */
        fun getMyIdentifier(context: Context, str: String): String {

            // Builds "prefix&ID&BOARD&package" with the epoch milliseconds appended right after
            // the package name, with no separator. Because of the time, calls made in different
            // milliseconds give different input strings.
            val stringBuilder = StringBuilder()
            stringBuilder.append(str)
            stringBuilder.append("&")
            stringBuilder.append(Build.ID)
            stringBuilder.append("&")
            stringBuilder.append(Build.BOARD)
            stringBuilder.append("&")
            stringBuilder.append(YYAppUtils.getPackageName(context))
            stringBuilder.append(System.currentTimeMillis().toString())
            return UEEncryptUtil.SHA1(stringBuilder.toString())

        }

    }

}
