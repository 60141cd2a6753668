/*
 * Drives three settings screens through their views and checks what they write to SPUtils
 * preferences. The daily minimum wage is saved as typed and removed by clear. Turning the reminder
 * on and picking a time schedules a daily repeating alarm; its intent, handed to RemindReceiver,
 * posts one notification, and turning the switch off cancels the alarm. The home screen's expand
 * switch, start-day list and home switch each write their own key. Each test builds its activity
 * fresh, so every asserted value comes from clicks made in that test, except switch_home, which is
 * set before building.
 */
package obrevia.com.quickrecord.oldgen

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.receiver.RemindReceiver
import obrevia.com.quickrecord.ui.activity.MinimumWageActivity
import obrevia.com.quickrecord.ui.activity.SetHomeActivity
import obrevia.com.quickrecord.ui.activity.SetNotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** O12 minimum wage, O13 reminder + receiver, O14 home settings. */
@RunWith(RobolectricTestRunner::class)
class OldSettingsTest : OldGenSupport() {

    @Test
    fun minimumWageSavedAndCleared() {
        val a = Robolectric.buildActivity(MinimumWageActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.et_wage).setText("120")
        a.findViewById<TextView>(R.id.btn_submit).performClick()
        // The wage is stored as the string typed, so the check compares text, not a number.
        assertEquals("120", SPUtils.getInstance().getString("minimum_wage_daily"))
        a.findViewById<TextView>(R.id.btn_clear).performClick()
        // Clear removes the key rather than storing an empty value, so contains() is false.
        assertFalse(SPUtils.getInstance().contains("minimum_wage_daily"))
    }

    @Test
    fun reminderSchedulesAlarmAndReceiverNotifies() {
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(SetNotificationActivity::class.java).setup().get()
        // This click must turn reminders on, so the switch has to start off; the click further
        // down turns them off again.
        a.findViewById<SwitchCompat>(R.id.switch_remind).performClick()
        a.findViewById<android.view.View>(R.id.ll_remind_time).performClick()
        val d = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Picks the time by list position, so this index must change if the activity's time list
        // changes order or start.
        shadowOf(d).clickOnItem(13) // 20:00
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("每日20:00", a.findViewById<TextView>(R.id.tv_remind_time).text.toString())
        // The reminder time is stored as the hour alone, 20, not as the shown text.
        assertEquals(20, SPUtils.getInstance().getInt("sign_in_remind_time"))
        assertTrue(SPUtils.getInstance().getBoolean("sign_in_remind_switch"))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The repeat interval is exactly one day: 24 × 3600 × 1000 = 86,400,000 ms.
        assertEquals(24 * 3600 * 1000L, alarm.interval)
        // The alarm is not fired here; the test takes the intent its PendingIntent carries and
        // delivers it to the receiver by hand.
        val fired = shadowOf(alarm.operation).savedIntent
        RemindReceiver().onReceive(app, fired)
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        a.findViewById<SwitchCompat>(R.id.switch_remind).performClick()
        // Switching off must cancel the alarm, so no scheduled alarm is left.
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun homeSettingsSwitchesAndStartDay() {
        // Set before the activity is built, so the screen shows home on and the later click turns
        // it to false.
        SPUtils.getInstance().put("switch_home", true)
        val a = Robolectric.buildActivity(SetHomeActivity::class.java).setup().get()
        a.findViewById<SwitchCompat>(R.id.switch_expand_all).performClick()
        // The start-day list is picked by position: item 25 gives day 26, so the list counts from
        // day 1.
        a.findViewById<TextView>(R.id.tv_start_date).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 25, 25L)
        assertEquals("26日", a.findViewById<TextView>(R.id.tv_start_date).text.toString())
        assertEquals(26, SPUtils.getInstance().getInt("start_date"))
        assertTrue(SPUtils.getInstance().getBoolean("switch_expand_all"))
        a.findViewById<SwitchCompat>(R.id.switch_home).performClick()
        assertFalse(SPUtils.getInstance().getBoolean("switch_home"))
    }
}
