package obrevia.com.quickrecord.oldgen

import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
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
    private val now = Calendar.getInstance()

    private fun home(): MainActivity {
        SPUtils.getInstance().put("not_prompt_again", true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun monthHomeCountsOnlyThePeriodFromStartDateAndFloorsRecordedDays() {
        SPUtils.getInstance().put("switch_home", true)
        SPUtils.getInstance().put("start_date", now.get(Calendar.DAY_OF_MONTH))
        record(1, now.timeInMillis, "螺丝", "3", "10", "30")
        record(2, now.timeInMillis - 86_400_000L, "螺丝", "4", "10", "40")
        val toolbar = home().findViewById<Toolbar>(R.id.toolbar)
        assertEquals("收入:30元", toolbar.title.toString())
        SPUtils.getInstance().put("minimum_wage_daily", "50")
        assertEquals("收入:50元", home().findViewById<Toolbar>(R.id.toolbar).title.toString())
    }

    @Test
    fun newHomeFloorsEveryDayOfThePeriod() {
        SPUtils.getInstance().put("minimum_wage_daily", "50")
        record(1, now.timeInMillis, "螺丝", "8", "10", "80")
        val days = now.get(Calendar.DAY_OF_MONTH)
        val expected = java.text.DecimalFormat("#,###.##").format(80 + 50.0 * (days - 1))
        val a = home()
        waitFor { homeSum(a) == expected }
        assertEquals(String.format("%d.%02d.01", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1),
            homeList(a).findViewById<TextView>(R.id.tv_start_date).text.toString())
    }
}
