/*
 * Posts one reminder notification each time the broadcast arrives. On Android 8.0 (O) and later it
 * first registers the channel the notification needs. It then builds a notification that opens the
 * app's launch screen when tapped and clears itself.
 */
package obrevia.com.quickrecord.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import obrevia.com.quickrecord.R

/**
 * 每日记账提醒：由 SetNotificationActivity 设置的 AlarmManager 闹钟触发，发出一条点击打开应用的通知。
 */
class RemindReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with an existing id keeps the user's settings for it, so
            // doing this on every broadcast is allowed.
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.views_remind_title), NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Null when the package has no launch activity; the notification is then posted without a
        // tap action.
        val contentIntent = launch?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.views_remind_title))
            .setContentText(context.getString(R.string.views_remind_content))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // The id is fixed, so a new reminder replaces one that is still showing instead of
        // stacking.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "sign_in_remind"
        const val NOTIFICATION_ID = 1
    }
}
