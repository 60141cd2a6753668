/*
 * Lets fragments pick a date segment and show dialogs or open the app market. Each picker method
 * loads the segment list from DateUtil using the START_DATE preference, which defaults to 1 when
 * unset, and labels every segment "start至end". It then runs getSelectOption over all segments so
 * the shared selectOption field ends at the segment containing the current time. The picker
 * preselects that index and, on confirmation, turns the chosen segment's yyyy-MM-dd strings into
 * epoch milliseconds for a PickDateSegmentCallBack.
 */
package obrevia.com.quickrecord.base

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.bean.KeyValueForDate
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.util.DateUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

public open class BaseFragment : Fragment() {

     /**
      * Receives the chosen segment as a pair of epoch-millisecond bounds.
      */
     interface PickDateSegmentCallBack {
         fun getDate(startDateTime: Long, endDateTime: Long)
     }

    /**
     * Index of the segment holding the current time; reset to 0 before each scan, written by
     * getSelectOption, then used as the picker's initial position.
     */
    var selectOption = 0

    /**
     * Returns the label of the current segment, or of index 0 when none contains now; an empty
     * segment list makes the final indexing throw.
     */
    protected fun getNowDateStr(): String {
        val keyValueForDates = DateUtil.getKeyValueForDate(SPUtils.getInstance().getInt(SpKey.START_DATE, 1));

        val items1 = ArrayList<String>()
        val size = keyValueForDates.size
        selectOption = 0
        for (i in 0 until size) {
            val keyValueForDate = keyValueForDates[i]
            items1.add(keyValueForDate.startDate + "至" + keyValueForDate.endDate)
            // A later matching segment overwrites an earlier one, while a non-matching call just
            // returns the field unchanged.
            selectOption = getSelectOption(i, keyValueForDate)
        }
        return  items1[selectOption]
    }

    // Selects the given index when the current time falls inside the segment
    protected fun getSelectOption(index: Int, keyValueForDate: KeyValueForDate):Int  {
        try {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val s = sdf1.parse(keyValueForDate.startDate)
            val e = sdf1.parse(keyValueForDate.endDate)
            val currentMillions = TimeUtils.getNowMills()

            // The upper bound adds 86,400,000 − 1 ms, so a segment covers its whole end day up to
            // 23:59:59.999 in the default time zone the formatter parses in.
            if (currentMillions >= s.time ) {
                if(currentMillions <= e.time + 60 * 60 * 24 * 1000 - 1)
                selectOption = index
            }
        } catch (e: ParseException) {
            selectOption = 0
        }

        return  selectOption
    }


    /**
     * Shows the segment picker for a menu item; on confirmation the item's title becomes the
     * chosen label followed by ">", and the callback gets the start day's midnight and the end
     * day's last millisecond.
     */
    protected fun pickDateSegment(item: MenuItem, pickDateSegmentCallBack: PickDateSegmentCallBack) {
        val keyValueForDates = DateUtil.getKeyValueForDate(SPUtils.getInstance().getInt(SpKey.START_DATE, 1));

        val items1 = ArrayList<String>()
        val size = keyValueForDates.size
        selectOption = 0
        for (i in 0 until size) {
            val keyValueForDate = keyValueForDates[i]
            items1.add(keyValueForDate.startDate + "至" + keyValueForDate.endDate)
            selectOption = getSelectOption(i, keyValueForDate)
        }

        // options1 indexes both items1 and keyValueForDates, which are built in the same order.
        val pvCustomOptions: OptionsPickerView<String> = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
            item.title =items1[options1] + ">"
            val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val keyValueForDate = keyValueForDates[options1]

            pickDateSegmentCallBack.getDate(
                TimeUtils.string2Millis( keyValueForDate.startDate, sdf1) ,
                TimeUtils.string2Millis( keyValueForDate.endDate, sdf1)
                        + 60 * 60 * 24 * 1000 - 1)

        }).build<String>()
        pvCustomOptions.setPicker(items1, null, null)
        pvCustomOptions.setSelectOptions(selectOption)
        pvCustomOptions.show()
    }


    /**
     * Delegates with the fixed "确定" label for the positive button.
     */
    fun showAlertDialog(
        activity: Activity?, title: String, msg: String, positive: DialogInterface.OnClickListener,
        negative: DialogInterface.OnClickListener
    ) {
        showAlertDialog(activity, title, msg, "确定", positive, negative)
    }

    /**
     * Builds a two-button dialog in which the negative button is always labelled "取消" and each
     * listener is attached to its own button.
     */
    fun showAlertDialog(
        activity: Activity?, title: String, msg: String, positiveBtn: String,
        positive: DialogInterface.OnClickListener, negative: DialogInterface.OnClickListener
    ) {
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setTitle(title)
        dialog.setMessage(msg)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,positiveBtn, positive
        )
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, "取消", negative
        )
        dialog.show()
    }

    /**
     * True when at least one installed activity can handle an ACTION_VIEW intent for the given
     * uri.
     */
    private fun isIntentSafe(activity: Activity, uri: Uri?): Boolean {
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        val activities: List<ResolveInfo> =
            activity.getPackageManager().queryIntentActivities(mapIntent, 0)
        return activities.size > 0
    }

    /**
     * Opens the market details page for appId when some activity handles it and shows a toast
     * otherwise; a null activity does nothing.
     */
    fun startMarket(activity: Activity?, appId: String) {
        if (activity != null) {
            val uri: Uri =
                Uri.parse(String.format("market://details?id=%s", appId))
            if (isIntentSafe(activity, uri)) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } else {
               ToastUtils.showLong("无法打开应用市场")
            }
        }
    }

    /**
     * Builds the same list and preselection as pickDateSegment but sets a title text and leaves
     * any menu item alone. Its end bound is the end day's midnight rather than its last
     * millisecond, so a one-day segment yields equal start and end.
     */
    fun selectDateSegment(pickDateSegmentCallBack: PickDateSegmentCallBack) {
        val keyValueForDates = DateUtil.getKeyValueForDate(SPUtils.getInstance().getInt(SpKey.START_DATE, 1));

        val items1 = ArrayList<String>()
        val size = keyValueForDates.size
        selectOption = 0
        for (i in 0 until size) {
            val keyValueForDate = keyValueForDates[i]
            items1.add(keyValueForDate.startDate + "至" + keyValueForDate.endDate)
            selectOption = getSelectOption(i, keyValueForDate)
        }

        val pvCustomOptions: OptionsPickerView<String> = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
            val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val keyValueForDate = keyValueForDates[options1]

            pickDateSegmentCallBack.getDate(
                TimeUtils.string2Millis( keyValueForDate.startDate, sdf1) ,
                TimeUtils.string2Millis( keyValueForDate.endDate, sdf1)  )

        }).build<String>()
        pvCustomOptions.setPicker(items1, null, null)
        pvCustomOptions.setTitleText("上下拨动选择时间段")
        pvCustomOptions.setSelectOptions(selectOption)
        pvCustomOptions.show()
    }
}
