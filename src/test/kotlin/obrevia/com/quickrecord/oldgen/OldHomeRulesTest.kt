package obrevia.com.quickrecord.oldgen

import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Home rules: the pay period starts on `start_date`; each day counts at least the minimum wage. */
@RunWith(RobolectricTestRunner::class)
class OldHomeRulesTest : OldGenSupport() {
    /**
     * Read once per test. Every record time and expected date derives from it.
     */
    private val now = Calendar.getInstance()

    private fun home(): MainActivity {
        // Skips the version prompt so that setup does not stop on a dialog.
        SPUtils.getInstance().put("not_prompt_again", true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun monthHomeCountsOnlyThePeriodFromStartDateAndFloorsRecordedDays() {
        SPUtils.getInstance().put("switch_home", true)
        // The period starts today, so yesterday's 40 falls outside it and only 30 counts.
        SPUtils.getInstance().put("start_date", now.get(Calendar.DAY_OF_MONTH))
        record(1, now.timeInMillis, "螺丝", "3", "10", "30")
        record(2, now.timeInMillis - 86_400_000L, "螺丝", "4", "10", "40")
        val toolbar = home().findViewById<Toolbar>(R.id.toolbar)
        assertEquals("收入:30元", toolbar.title.toString())
        // A daily minimum of 50 lifts today's 30 up to 50.
        SPUtils.getInstance().put("minimum_wage_daily", "50")
        assertEquals("收入:50元", home().findViewById<Toolbar>(R.id.toolbar).title.toString())
    }

    @Test
    fun newHomeFloorsEveryDayOfThePeriod() {
        SPUtils.getInstance().put("minimum_wage_daily", "50")
        record(1, now.timeInMillis, "螺丝", "8", "10", "80")
        val days = now.get(Calendar.DAY_OF_MONTH)
        // Every day from the 1st through today counts: today's 80 plus 50 for each earlier day. On
        // the 10th that is 80 + 50 × 9 = 530.
        val expected = java.text.DecimalFormat("#,###.##").format(80 + 50.0 * (days - 1))
        val a = home()
        waitFor { homeSum(a) == expected }
        // With no start_date set, the period starts on the 1st of this month.
        assertEquals(String.format("%d.%02d.01", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1),
            homeList(a).findViewById<TextView>(R.id.tv_start_date).text.toString())
    }

    @Test
    fun newHomeKeepsItsRangeOnRejectedPicksAndItsHeaderAndReloadAfterPageSwitch() {
        // day [n] counts from 30 days ago; records on days 4 and 19
        val day = { n: Int -> (now.clone() as Calendar).apply { add(Calendar.DATE, n - 30) } }
        record(1, day(4).timeInMillis, "螺丝", "3", "2", "6")
        record(2, day(19).timeInMillis, "螺丝", "2", "2", "4")
        val a = home()
        val pick = { id: Int, n: Int ->
            homeList(a).findViewById<TextView>(id).performClick()
            day(n).let { pickDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) }
        }
        // Starting 30 days ago covers both records: 6 + 4 = 10.
        pick(R.id.tv_start_date, 0)
        waitFor { homeSum(a) == "10" }
        // Ending on day 9 leaves only day 4's 6.
        pick(R.id.tv_end_date, 9)
        waitFor { homeSum(a) == "6" }
        // start after the end, then end before the start: each is refused and not kept
        pick(R.id.tv_start_date, 14); pick(R.id.tv_end_date, 30)
        // Start 14 is refused and end 30 is kept, so days 0 to 30 give 10 again.
        waitFor { homeSum(a) == "10" }
        pick(R.id.tv_end_date, -30); pick(R.id.tv_start_date, 5)
        // End -30 is refused and start 5 is kept, so only day 19's 4 remains.
        waitFor { homeSum(a) == "4" }

        // the page's view is recreated after a switch to "My" and back: the shown header and message 1001 still work
        dao.productRecordDao.deleteAll()
        // Old records are cleared so that a reload shows up as a change to 7.
        record(3, now.timeInMillis, "螺丝", "1", "7", "7")
        // a tab switch scrolls the pager; Robolectric draws no frame, so the scroll is ended here and the
        // pager drops the pages out of reach
        val tab = { id: Int ->
            a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id
            idle(1000); repeat(2) { a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).computeScroll() }; idle(100)
        }
        tab(R.id.navigation_notifications)
        tab(R.id.navigation_home)
        waitFor { homeSum(a) == "7" }
        record(4, now.timeInMillis, "螺丝", "1", "2", "2")
        // Message 1001 makes the home reload: 7 + 2 = 9.
        UiMessageUtils.getInstance().send(1001)
        waitFor { homeSum(a) == "9" }
    }
}
