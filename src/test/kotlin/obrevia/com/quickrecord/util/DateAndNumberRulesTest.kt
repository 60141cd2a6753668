/*
 * Checks DateUtil's pay periods and day bounds, DataConvertUtils' money text and CommonUtil's AES
 * against fixed expectations. A plain Application is configured, so the app's own Application
 * class is not created. Dates are parsed and formatted in the default time zone.
 */
package obrevia.com.quickrecord.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Pay periods and day bounds (DateUtil), money formatting, and the AES the server shares. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateAndNumberRulesTest {
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    @Test
    fun payPeriodsAreContiguousStartOnTheChosenDayAndEndWithTheCurrentOne() {
        val now = System.currentTimeMillis()
        for (startDay in intArrayOf(1, 15, 31)) {
            val periods = DateUtil.getKeyValueForDate(startDay)
            val last = periods.last()
            // The last period must contain now, from its start date's midnight to the last
            // millisecond of its end date.
            assertTrue(now >= day.parse(last.startDate)!!.time && now <= DateUtil.getSomedayNight(day.parse(last.endDate)!!.time))
            periods.forEach {
                val c = Calendar.getInstance().apply { time = day.parse(it.startDate)!! }
                // The start day is clamped to the month's length: 31 in February 2024 gives the
                // 29th.
                assertEquals(minOf(startDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)), c.get(Calendar.DAY_OF_MONTH))
            }
            for (i in 1 until periods.size) {
                // Midnight of the end date plus 36 h lands at noon of the next day, so one DST
                // hour cannot move it; for example, 2024-03-14 gives 2024-03-15.
                val nextDay = day.parse(periods[i - 1].endDate)!!.time + 36 * 3600_000L
                assertEquals(periods[i].startDate, day.format(nextDay))
            }
        }
    }

    @Test
    fun dayBoundsAndDaysBetween() {
        val t = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2024-02-28 13:45:10")!!.time
        val zero = DateUtil.getSomedayZero(t)
        assertEquals("2024-02-28 00:00:00.000", DateUtil.getCustomFormatTime(zero, "yyyy-MM-dd HH:mm:ss.SSS"))
        // The night is the day's last millisecond: midnight + 86,400,000 − 1.
        assertEquals(zero + 86_400_000L - 1, DateUtil.getSomedayNight(t))
        // 2024 is a leap year, so February 29 lies between; both ends count, giving three days.
        assertEquals(listOf("2024-02-28", "2024-02-29", "2024-03-01"), DateUtil.betweenDays(t, DateUtil.getSomedayNight(t + 2 * 86_400_000L)))
    }

    @Test
    fun moneyIsRoundedHalfUpToTwoDecimalsWithoutTrailingZeros() {
        assertEquals("12", DataConvertUtils.formatNumber(12.0))
        // Expecting 2.68 means rounding works on the decimal 2.675; the exact binary double lies
        // just below it and would round to 2.67.
        assertEquals("2.68", DataConvertUtils.formatNumber(2.675))
        // 0.499 rounds to 0.50, and the trailing zero is dropped.
        assertEquals("0.5", DataConvertUtils.formatNumber(0.499))
        assertEquals("-3.1", DataConvertUtils.formatNumber(-3.1))
        // Guards against exponent output such as 1.5E+3 when trailing zeros are stripped from
        // 1500.
        assertEquals("1500", DataConvertUtils.formatNumber(1500.0))
    }

    @Test
    fun aesMatchesTheSharedVectorBothWays() {
        // Fixed vectors in both directions; a change to the key, mode or padding breaks both
        // checks.
        assertEquals("o12BGyxPlddlrVcMOiLivg==", CommonUtil.encryptAES2Base64String("slider@120"))
        assertEquals("13800138000", CommonUtil.decryptAES2Base64String("CHy1xiKOzBM2yxCgNu1EvA=="))
    }
}
