/*
 * Exercises the statistics tab of NMainActivity. There, NewCountProductFragment shows the money
 * and piece sums for the current range, has category tabs and an "only me" switch, and hosts a
 * ChildDateFragment listing the records. Tests seed records on the server, switch tabs through the
 * BottomNavigationView, and wait on the displayed texts or the fragment's viewModel. Two tests
 * dispatch raw touch events or clicks and advance the looper with idle. They check that a long
 * press deletes without opening the record, and that one tap after recreation starts exactly one
 * activity.
 */
package obrevia.com.quickrecord.newui

import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.newui.record.NewRecordActivity
import obrevia.com.quickrecord.newui.statistic.ChildDateFragment
import obrevia.com.quickrecord.newui.statistic.NewCountProductFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** N16: statistics of a range, by date, product and member; "only me"; deleting from the list; the range's day bounds. */
@RunWith(RobolectricTestRunner::class)
class StatisticJobsTest : NewgenSupport() {
    private fun stats(): NewCountProductFragment {
        val a = Robolectric.buildActivity(NMainActivity::class.java).setup().get()
        a.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_statistic
        // frag() takes the first NewCountProductFragment attached to the activity and throws if
        // the tab switch has not added one.
        return a.frag()
    }

    /** Two of the user's own pieces and four of another member's, at 2.5 each: 15 in all. */
    private fun statsOfTwoMembers(): NewCountProductFragment {
        server.seedRecord(memberId, entry.id, 2.0, System.currentTimeMillis(), "")
        server.seedUser("13800000002", "secret234")
        val m = server.seedMember(user.defaultLedgerId, "13800000002")
        server.seedRecord(m.id, entry.id, 4.0, System.currentTimeMillis(), "")
        // 2 + 4 = 6 pieces at 2.5 each make the 15 waited for.
        return stats().also { f -> waitFor { f.text(R.id.tv_sum_money) == "15" } }
    }

    @Test
    fun n16_statisticsOfThePeriodByDateProductAndMember() {
        val f = statsOfTwoMembers()
        assertEquals("6", f.text(R.id.tv_sum_num))
        // Tab index 2 is the one whose data the viewModel exposes as memberStatisticRes.
        f.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_category).getTabAt(2)!!.select()
        // The total must stay 15, split over the two members.
        waitFor { f.text(R.id.tv_sum_money) == "15" && f.viewModel.memberStatisticRes.value?.list?.size == 2 }
    }

    @Test
    fun onlyMeCountsTheUsersOwnRecordsAllMembersTheLedgers() {
        val f = statsOfTwoMembers()
        f.requireView().findViewById<SwitchCompat>(R.id.sc_only_me).isChecked = true
        // Only the user's own 2 pieces count: 2 × 2.5 = 5.
        waitFor { f.text(R.id.tv_sum_money) == "5" }
        f.requireView().findViewById<SwitchCompat>(R.id.sc_only_me).isChecked = false
        waitFor { f.text(R.id.tv_sum_money) == "15" }
    }

    @Test
    fun theRangeTakesInTheWholeFirstAndLastDay() {
        val c = Calendar.getInstance()
        // Midnight on the first day of this month is the earliest moment inside the range.
        c.set(Calendar.DAY_OF_MONTH, 1); c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0)
        server.seedRecord(memberId, entry.id, 1.0, c.timeInMillis, "")
        // 23:59 on the month's last day is the latest minute inside it.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH)); c.set(Calendar.HOUR_OF_DAY, 23); c.set(Calendar.MINUTE, 59)
        server.seedRecord(memberId, entry.id, 2.0, c.timeInMillis, "")
        // Two more minutes cross into the next month, so this record of 100 must stay out.
        c.add(Calendar.MINUTE, 2)
        server.seedRecord(memberId, entry.id, 100.0, c.timeInMillis, "")
        val f = stats()
        // A count of 3 means 1 + 2, with the 100 left out. If either end were dropped, the count
        // would be 1 or 2.
        waitFor { f.text(R.id.tv_sum_num) == "3" }
    }

    /** The record row of the date tab, once shown. */
    private fun recordRow(f: NewCountProductFragment): View {
        // The date list sits in a ChildDateFragment inside the statistics fragment's child
        // manager.
        val rv = f.childFragmentManager.fragments.filterIsInstance<ChildDateFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rv_product_type)
        // The test takes position 1 as the record row and waits until it is bound.
        waitFor { rv.findViewHolderForAdapterPosition(1) != null }
        return rv.findViewHolderForAdapterPosition(1)!!.itemView
    }

    @Test
    fun aLongPressedRecordIsDeletedFromTheServerAndTheSums() {
        server.seedRecord(memberId, entry.id, 2.0, System.currentTimeMillis(), "")
        val f = stats()
        waitFor { f.text(R.id.tv_sum_num) == "2" }
        val row = recordRow(f)
        val t = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Holding past the long-press timeout, with the looper advanced, turns the touch into a
        // long press before the up event.
        idle(ViewConfiguration.getLongPressTimeout() + 200L)
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle(100)
        // The long press must not also act as a tap that opens the record.
        assertNull(shadowOf(f.requireActivity()).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The deletion must reach both the server and the displayed count.
        waitFor { server.recordsOf(phone).isEmpty() && f.text(R.id.tv_sum_num) == "0" }
    }

    @Test
    fun aTappedRecordOpensOnceAfterTheMainScreenIsRecreated() {
        server.seedRecord(memberId, entry.id, 2.0, System.currentTimeMillis(), "")
        // recreate() rebuilds the activity so that its fragments are restored, which is the case
        // under test.
        val a = Robolectric.buildActivity(NMainActivity::class.java).setup().recreate().get()
        a.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_statistic
        recordRow(a.frag()).performClick()
        idle(100)
        assertEquals(NewRecordActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The first call took the only intent, so a second one must be null; a double-registered
        // tap would leave another intent queued.
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
