/*
 * Sets up a notification builder and the system notification manager for one fixed channel.
 * Callers must run create() first, because builder and manager stay null until then; afterwards
 * they read both, plus notifyId, through the getters, and create() returns the same instance so
 * the calls can be chained.
 */
package com.brabevel.yesdk.comm.core.component

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

/**
 * WARNING : 推送 相关
 */
class YYNotificationUtil(private val context: Context) {
    var builder: NotificationCompat.Builder? = null
        private set
    var manager: NotificationManager? = null
        private set
    val notifyId = 102
    private val channelId = "yy_notify"
    private val channelName = "download"

    fun create() : YYNotificationUtil {
        builder = NotificationCompat.Builder(context, channelId)
        manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 on, so older versions skip registration and the builder
        // ignores its channel id there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            manager?.createNotificationChannel(notificationChannel)
        }
        return this
    }

}
