/*
 * Seeds records through OldGenSupport's record(id, time, type, count, unit price, money) and reads
 * the old statistics views; in the first row, 3 × 2 = 6. The first test sets a range with the two
 * date pickers and checks the sums and the per-type row. It then opens one type's records through
 * the intent that the row click starts, and checks that a bound the page rejects leaves the shown
 * range in place. The second test seeds two days of last week under a daily floor and checks the
 * floored total. It then presses share and follows a sheet row to an image share intent.
 */
package obrevia.com.quickrecord.oldgen

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.ui.activity.CountProductTypeActivity
import obrevia.com.quickrecord.ui.activity.MainActivity
import obrevia.com.quickrecord.ui.activity.WeeklyIncomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** O8 statistics by type, O9 one type's records, O10 weekly income with its share image and the daily floor. */
@RunWith(RobolectricTestRunner::class)
class OldStatisticsTest : OldGenSupport() {
    /**
     * Parses in the default time zone, so records and picked dates line up on the same local days.
     */
    private fun at(s: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(s)!!.time

    @Test
    fun statisticsOfRangeByTypeThenOneTypesRecords() {
        record(1, at("2024-03-01 10:00"), "螺丝", "3", "2", "6")
        record(2, at("2024-03-09 10:00"), "螺丝", "2", "2", "4")
        record(3, at("2024-03-09 11:00"), "垫片", "4", "0.5", "2")
        record(4, at("2024-04-01 11:00"), "螺丝", "9", "2", "18")
        SPUtils.getInstance().put("not_prompt_again", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_statistic
        // Finds the fragment by its simple class name; requireView throws if the statistics page
        // has not been created yet.
        val page = main.supportFragmentManager.fragments.first { it.javaClass.simpleName == "CountProductFragment" }.requireView()
        page.findViewById<TextView>(R.id.tv_start_date).performClick(); pickDate(2024, 3, 1)
        page.findViewById<TextView>(R.id.tv_end_date).performClick(); pickDate(2024, 3, 31)
        // March 1–31 holds records 1–3: money 6 + 4 + 2 = 12 and count 3 + 2 + 4 = 9; record 4,
        // dated April 1, is left out.
        assertEquals("12", page.findViewById<TextView>(R.id.tv_sum_money).text.toString())
        assertEquals("9", page.findViewById<TextView>(R.id.tv_sum_num).text.toString())
        val rv = page.findViewById<RecyclerView>(R.id.rv_product_type)
        // The first row is the type recorded twice in March, with a count of 3 + 2 = 5.
        assertEquals("数量:5", row(rv, 0).findViewById<TextView>(R.id.tv_number).text.toString())

        row(rv, 0).performClick()
        val one = Robolectric.buildActivity(CountProductTypeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Two rows means the range carries over to this screen, because the same type's April
        // record is left out.
        assertEquals(2, one.findViewById<RecyclerView>(R.id.rv_record).adapter!!.itemCount)

        // a rejected bound is not kept: the next pick works from the shown range
        val sum = { page.findViewById<TextView>(R.id.tv_sum_money).text.toString() }
        page.findViewById<TextView>(R.id.tv_start_date).performClick(); pickDate(2024, 4, 5)
        page.findViewById<TextView>(R.id.tv_end_date).performClick(); pickDate(2024, 4, 30)
        // With the end still March 31, a start of April 5 is rejected and March 1 stays; the end
        // then becomes April 30, giving 6 + 4 + 2 + 18 = 30.
        assertEquals("30", sum())
        page.findViewById<TextView>(R.id.tv_end_date).performClick(); pickDate(2024, 2, 1)
        page.findViewById<TextView>(R.id.tv_start_date).performClick(); pickDate(2024, 3, 9)
        // An end of February 1 lies before the March 1 start, so it is rejected and April 30
        // stays; a start of March 9 then gives 4 + 2 + 18 = 24.
        assertEquals("24", sum())
    }

    @Test
    fun weeklyIncomeFloorsEachRecordedDayAndSharesImage() {
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.MONDAY
        cal.add(Calendar.DATE, -7)
        // With Monday as the first day of the week, going back 7 days and setting DAY_OF_WEEK to 2
        // (MONDAY) gives last week's Monday at 10:00.
        cal.set(Calendar.DAY_OF_WEEK, 2); cal.set(Calendar.HOUR_OF_DAY, 10)
        record(1, cal.timeInMillis, "螺丝", "3", "10", "30")
        cal.add(Calendar.DATE, 1)
        record(2, cal.timeInMillis, "螺丝", "8", "10", "80")
        SPUtils.getInstance().put("minimum_wage_daily", "50")
        val week = Robolectric.buildActivity(WeeklyIncomeActivity::class.java).setup().get()
        // Each recorded day is raised to the floor: Monday's 30 becomes 50, and Tuesday's 80 is
        // above the floor, so 50 + 80 = 130.
        assertEquals("130", week.findViewById<TextView>(R.id.tv_sum_money).text.toString())
        // Counts are not floored: 3 + 8 = 11.
        assertEquals("11", week.findViewById<TextView>(R.id.tv_sum_num).text.toString())

        week.findViewById<android.view.View>(R.id.btn_share).performClick()
        // Runs the queued main-looper work, such as the DialogFragment's commit, so the sheet can
        // be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = week.supportFragmentManager.findFragmentByTag("ShareDialogFragment") as DialogFragment
        row(sheet.requireView().findViewById(R.id.rv_share), 2).performClick()
        val share = shadowOf(week).nextStartedActivity
        // A chooser wraps the real share intent in EXTRA_INTENT; when there is no chooser, the
        // started intent itself is checked.
        val inner = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        assertEquals("image/*", inner.type)
    }
}
