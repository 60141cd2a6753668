/*
 * Lets the user turn a daily reminder on or off and pick its hour, and keeps a repeating
 * AlarmManager broadcast to RemindReceiver matched to those choices. The switch state and the hour
 * are stored through SPUtils and read back when the screen is created. Each scheduling call first
 * cancels the old alarm and then sets a new one through scheduleSendAlarm. onCreate wires the
 * listeners before initView restores the switch, so a stored "on" state fires onCheckedChanged and
 * re-arms the alarm. onResume disables the controls and shows a tip with a settings link whenever
 * system notifications are off.
 */
package obrevia.com.quickrecord.ui.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.receiver.RemindReceiver
import obrevia.com.quickrecord.util.JumpPermissionUtils
import java.util.Calendar
import java.util.Locale

class SetNotificationActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * Reminder hour on the 24-hour clock. It is loaded from preferences with 9 as the default and
     * is then changed only by a picker choice.
     */
    private var mRemindHour: Int = 0
    /**
     * Built lazily by optionData and stays null until that getter is first read.
     */
    private var mOptionalRemindHours: List<Int>? = null
    /**
     * Cached by the alarmManager getter on first use.
     */
    private var mAlarmManager: AlarmManager? = null

    companion object {
        /**
         * Every alarmPendingIntent lookup uses the same request code, so cancel and setRepeating
         * refer to the same pending intent.
         */
        const val REQUEST_CODE_ALARM_PENDING_INTENT = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_notification)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "设置提醒计件时间"
        initEvent()
        initView()
    }

    /**
     * Runs on every return to the screen, so coming back from the system settings page picks up a
     * changed notification permission.
     */
    override fun onResume() {
        super.onResume()
        if (isNotificationEnabled()) {
            //开启通知后，恢复开关与提醒时间
            findViewById<TextView>(R.id.tv_notification_closed_tips).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_remind_time).isEnabled = true
            findViewById<TextView>(R.id.tv_remind_time_title).isEnabled = true
            findViewById<TextView>(R.id.tv_remind_time).isEnabled = true
            findViewById<SwitchCompat>(R.id.switch_remind).isEnabled = true
        } else {
            //没有开启通知时，禁用提醒开关与提醒时间
            findViewById<TextView>(R.id.tv_notification_closed_tips).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_remind_time).isEnabled = false
            findViewById<TextView>(R.id.tv_remind_time_title).isEnabled = false
            findViewById<TextView>(R.id.tv_remind_time).isEnabled = false
            findViewById<SwitchCompat>(R.id.switch_remind).isEnabled = false
        }
    }

    /**
     * Also fires when initView sets isChecked from the stored state. When on, it shows the time
     * row and arms the alarm with the current mRemindHour. When off, it hides the row and cancels
     * the alarm.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val llRemindTime = findViewById<LinearLayout>(R.id.ll_remind_time)
        llRemindTime.visibility = if(isChecked) View.VISIBLE else View.GONE
        //打开时设置每日提醒闹钟，关闭时取消
        if(isChecked){
            scheduleSendAlarm(mRemindHour)
        }else{
            cancelAlarm()
        }
        SPUtils.getInstance().put(SpKey.KEY_SIGN_IN_REMIND_SWITCH, isChecked)
    }

    @SuppressLint("SetTextI18n")
    private fun onTimeSelected(hour: Int) {
        mRemindHour = hour
        // Zero-padded, so hour 9 is shown as 09:00.
        findViewById<TextView>(R.id.tv_remind_time).text = String.format(Locale.getDefault(), "每日%02d:00", mRemindHour)
        SPUtils.getInstance().put(SpKey.KEY_SIGN_IN_REMIND_TIME, mRemindHour)
        //更新闹钟，每日提醒
        scheduleSendAlarm(mRemindHour)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The hour is assigned before the switch below is set, because setting isChecked can call
        // onCheckedChanged, which schedules with mRemindHour.
        mRemindHour = SPUtils.getInstance().getInt(SpKey.KEY_SIGN_IN_REMIND_TIME, 9)
        findViewById<TextView>(R.id.tv_remind_time).text = String.format(Locale.getDefault(), "每日%02d:00", mRemindHour)
        findViewById<SwitchCompat>(R.id.switch_remind).isChecked = SPUtils.getInstance().getBoolean(SpKey.KEY_SIGN_IN_REMIND_SWITCH, false)
        val spanUtils = SpanUtils()
        // The appended tail opens the app's system settings through JumpPermissionUtils.
        // updateDrawState colours it with the primary colour and removes the underline.
        val spannableStringBuilder = spanUtils.append("您已在系统中关闭计件助手的通知。如需打开，请在“系统设置”中，找到应用程序“计件助手”，打开“允许通知”。")
                .append("去开启>")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        JumpPermissionUtils.goToSetting(mActivity)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(R.color.colorPrimary)
                        ds.isUnderlineText = false
                    }
                })
                .create()
        // The ClickableSpan gets taps only with LinkMovementMethod set, and the transparent
        // highlight hides the press flash.
        findViewById<TextView>(R.id.tv_notification_closed_tips).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_notification_closed_tips).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.tv_notification_closed_tips).text = spannableStringBuilder
    }

    private fun initEvent() {
        findViewById<SwitchCompat>(R.id.switch_remind).setOnCheckedChangeListener(this)
        findViewById<LinearLayout>(R.id.ll_remind_time).setOnClickListener {
            // The picker reports a row index, which is mapped back to an hour through optionData.
            showTimePicker(mRemindHour, OnOptionsSelectListener { options1, option2, options3, v -> onTimeSelected(optionData[options1]) })
        }
    }

    /**
     * Hours 7 through 22 inclusive, 16 entries. Row index i maps to hour i + 7, so index 2 is 9.
     */
    private val optionData: List<Int>
        get() {
            if (mOptionalRemindHours == null) {
                mOptionalRemindHours = ArrayList()
                for (h in 7..22) {
                    (mOptionalRemindHours as ArrayList<Int>).add(h)
                }
            }
            return mOptionalRemindHours as List<Int>
        }

    private fun isNotificationEnabled(): Boolean {
        val manager = NotificationManagerCompat.from(this)
        return manager.areNotificationsEnabled()
    }

    private fun cancelAlarm() {
        val am = alarmManager
        // cancel matches by request code and target intent, and alarmPendingIntent rebuilds both
        // the same way on every call.
        am.cancel(alarmPendingIntent)
    }

    private fun scheduleSendAlarm(hour: Int) {
        // Clears any alarm tied to this pending intent before the new one is set.
        cancelAlarm()
        addAlarm(hour)
    }

    private fun addAlarm(hourOfDay: Int) {
        val calendar = Calendar.getInstance()
        //今天的提醒时间已过，从明天开始
        if (hourOfDay <= calendar.get(Calendar.HOUR_OF_DAY)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val am = alarmManager
        // RTC_WAKEUP with INTERVAL_DAY repeats at the chosen wall-clock hour each day and may wake
        // the device.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, alarmPendingIntent)
    }

    private val alarmPendingIntent: PendingIntent
        get() {
            // FLAG_UPDATE_CURRENT reuses a matching existing pending intent instead of creating a
            // second one.
            return PendingIntent.getBroadcast(this, REQUEST_CODE_ALARM_PENDING_INTENT,
                    Intent(this, RemindReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        }
    private val alarmManager: AlarmManager
        get() {
            if (mAlarmManager == null) {
                mAlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            }
            return mAlarmManager as AlarmManager
        }

    private fun showTimePicker(defaultSelected: Int, listener: OnOptionsSelectListener) {
        val data = ArrayList<String>()
        // Stays 0, the 07:00 row, when defaultSelected is not one of the offered hours.
        var selected = 0
        var i = 0
        val size = optionData.size
        while (i < size) {
            val contentText: String = String.format(Locale.getDefault(), "%02d:00", optionData[i])
            data.add(contentText)
            if (defaultSelected == optionData[i]) {
                selected = i
            }
            i++
        }
        val pvOptions = OptionsPickerBuilder(this, listener)
                .setCancelText("取消").setSubCalSize(14)
                .setCancelColor(ContextCompat.getColor(this, R.color.ff999999))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(this, R.color.ff03a3ff))
                .setTitleText("每日提醒时间").setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(this, R.color.ff333333))
                .setContentTextSize(20)
                .setSelectOptions(selected)
                .setDividerColor(ContextCompat.getColor(this, R.color.ffe1e1e1))
                .isCenterLabel(false)
                .build<String>()
        pvOptions.setPicker(data)
        pvOptions.show()
    }
}
