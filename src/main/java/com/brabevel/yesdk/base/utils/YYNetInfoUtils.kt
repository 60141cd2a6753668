/*
 * Reads the connectivity and telephony system services to describe the device's network: the SIM
 * operator name, a label for the active connection, and two connected-or-not checks. Each call
 * fetches its services from the given context and keeps no state between calls. Cellular labels
 * are built by joining a generation prefix to the radio technology name.
 */
package com.brabevel.yesdk.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager

/**
 * 网络信息工具类
 */
class YYNetInfoUtils {
    companion object {
        // wifi
        private val NETWORK_WIFI = "WIFI"
        // 移动数据
        private val NETWORK_UNKNOWN = "移动流量"
        // 没网
        private val NETWORK_NONE = "无网络"
        // 2G
        private val NETWORK_2G = "2G"
        // 3G
        private val NETWORK_3G = "3G"
        // 4G
        private val NETWORK_4G = "4G"
        // 5G
        private val NETWORK_5G = "5G"

        /**
         * @Description 获取当前的运营商名称
         */
        fun getOperatorName(context: Context):String{
            val telephonyManager: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // simOperatorName is read twice, and a null or blank name is returned as "Unknown".
            return if(telephonyManager.simOperatorName.isNullOrBlank()) "Unknown" else telephonyManager.simOperatorName
        }

        /**
         * @Description 获取联网方式
         */
        fun getNetworkState(context: Context): String {
            //获取手机的连接服务管理器，这里是连接管理器类
            val connManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connManager.activeNetworkInfo
            // When there is no active network, or it is not available, both checks fall through to
            // NETWORK_NONE at the end.
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isAvailable) {
                    // Wi-Fi is checked first, so a Wi-Fi link that is connected or still
                    // connecting is reported instead of any cellular type.
                    val wifi =
                        connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (wifi != null) {
                        val state = wifi.state
                        if (null != state) {
                            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                                return NETWORK_WIFI
                            }
                        }
                    }

                    //若不是wifi，则判断是2g、3g、4g、5g网络
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // From API 24 (N) onward dataNetworkType is read, and older versions use
                    // networkType. Each label joins generation and technology, so
                    // NETWORK_TYPE_HSPA gives "3GHSPA" and NETWORK_TYPE_LTE gives "4GLTE".
                    return when (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) telephonyManager.dataNetworkType else telephonyManager.networkType) {
                        TelephonyManager.NETWORK_TYPE_GPRS -> "${NETWORK_2G}GPRS"
                        TelephonyManager.NETWORK_TYPE_EDGE -> "${NETWORK_2G}EDGE"
                        TelephonyManager.NETWORK_TYPE_CDMA -> "${NETWORK_2G}CDMA"
                        TelephonyManager.NETWORK_TYPE_1xRTT -> "${NETWORK_2G}1xRTT"
                        TelephonyManager.NETWORK_TYPE_IDEN -> "${NETWORK_2G}IDEN"

                        TelephonyManager.NETWORK_TYPE_UMTS -> "${NETWORK_3G}UMTS"
                        TelephonyManager.NETWORK_TYPE_EVDO_0 -> "${NETWORK_3G}EVDO_0"
                        TelephonyManager.NETWORK_TYPE_EVDO_A -> "${NETWORK_3G}EVDO_A"
                        TelephonyManager.NETWORK_TYPE_HSDPA -> "${NETWORK_3G}HSDPA"
                        TelephonyManager.NETWORK_TYPE_HSUPA -> "${NETWORK_3G}HSUPA"
                        TelephonyManager.NETWORK_TYPE_HSPA -> "${NETWORK_3G}HSPA"
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> "${NETWORK_3G}EVDO_B"
                        TelephonyManager.NETWORK_TYPE_EHRPD -> "${NETWORK_3G}EHRPD"
                        TelephonyManager.NETWORK_TYPE_HSPAP -> "${NETWORK_3G}HSPAP"

                        TelephonyManager.NETWORK_TYPE_LTE -> "${NETWORK_4G}LTE"

                        // Any type not listed here, including an unknown type, returns
                        // NETWORK_UNKNOWN rather than NETWORK_NONE, because an available network
                        // was already found.
                        TelephonyManager.NETWORK_TYPE_NR -> "${NETWORK_5G}NR"
                        else -> NETWORK_UNKNOWN
                    }
                }
            }

            return NETWORK_NONE
        }

        /**
         * @Description 检测是否连接网络
         * @param context context
         */
        fun isNetConnected(context: Context): Boolean {
            //获取手机的连接服务管理器，这里是连接管理器类
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            //获得网络连接信息
            val info = cm.activeNetworkInfo
            // The active network must report isConnected and also have the state CONNECTED. The
            // inner return exits the function directly with true.
            return if (info != null && info.isConnected) {
                //判断当前网络状态是否为连接状态
                if (info.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
                false
            } else {
                false
            }
        }

        /**
         * 判断WIFI或以太网是否已连接
         */
        @Synchronized
        fun isWifiConnected(context: Context): Boolean {
            // Only an active network of type WIFI or ETHERNET counts, and its isConnected value is
            // the result. Any other type, or no active network, gives false. @Synchronized locks
            // the companion object, so concurrent calls to this method run one at a time.
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mWiFiNetworkInfo = connectivityManager.activeNetworkInfo
            if (mWiFiNetworkInfo != null) {
                val type = mWiFiNetworkInfo.type
                if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
                    return mWiFiNetworkInfo.isConnected
                }
            }
            return false
        }
    }
}
