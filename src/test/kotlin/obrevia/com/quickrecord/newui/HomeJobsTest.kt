/*
 * Drives the home tab of NMainActivity: totals of today's records, clearing them on logout after a
 * recreate, picking another day, and switching the default ledger. Records and ledgers are seeded
 * on the server before the activity starts. Each check waits for the views to show the loaded
 * values.
 */
package obrevia.com.quickrecord.newui

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.blankj.utilcode.util.UiMessageUtils
import androidx.recyclerview.widget.RecyclerView
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newui.main.NMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** N7-N9: the home tab of NMainActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : NewgenSupport() {
    private fun main() = Robolectric.buildActivity(NMainActivity::class.java).setup().get()

    @Test
    fun n7_homeShowsTodaysRecordsAndTotals() {
        server.seedRecord(memberId, entry.id, 4.0, System.currentTimeMillis(), "早班")
        val a = main()
        // 4 units give 10 here and 2 units give 5 in n8, both 2.5 a unit from the seeded entry.
        waitFor { a.text(R.id.tv_sum_money) == "10" }
        assertEquals("4", a.text(R.id.tv_sum_num))
    }

    @Test
    fun aRecreatedHomeClearsItsSumsOnLogout() {
        server.seedRecord(memberId, entry.id, 4.0, System.currentTimeMillis(), "")
        // The activity is recreated before logout, so it is the new instance that must still react
        // to message 1001.
        val a = Robolectric.buildActivity(NMainActivity::class.java).setup().recreate().get()
        waitFor { a.text(R.id.tv_sum_num) == "4" }
        UserInfoManager.logout()
        UiMessageUtils.getInstance().send(1001)
        // 100 ms of looper time lets the message reach the home before the check.
        idle(100)
        assertEquals(a.getString(R.string.text_placeholder), a.text(R.id.tv_sum_num))
    }

    @Test
    fun n8_pickAnotherDay() {
        val c = Calendar.getInstance()
        // Day 1 is used, or day 2 when today is the first, so the record never falls on today.
        val day = if (c.get(Calendar.DAY_OF_MONTH) == 1) 2 else 1
        c.set(Calendar.DAY_OF_MONTH, day)
        server.seedRecord(memberId, entry.id, 2.0, c.timeInMillis, "")
        val a = main()
        a.findViewById<TextView>(R.id.tv_date).performClick()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        ((d.findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as ViewGroup).getChildAt(2) as NumberPicker).value = day
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { a.text(R.id.tv_sum_money) == "5" }
    }

    @Test
    fun n9_switchDefaultLedger() {
        val other = server.seedLedger(phone, "二号账本", "")
        val a = main()
        a.findViewById<TextView>(R.id.tv_ledger).performClick()
        lateinit var picker: BottomPickerDialogFragment
        waitFor {
            a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<BottomPickerDialogFragment>().firstOrNull()?.also { picker = it } != null
        }
        // Each picker row sits one place after the ledger's index in the server's list, hence pos
        // + 1. The wait lets the list lay out.
        val pos = server.ledgersOf(phone).indexOfFirst { it.id == other.id }
        val rv = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rv.findViewHolderForAdapterPosition(pos + 1) != null }
        rv.findViewHolderForAdapterPosition(pos + 1)!!.itemView.performClick()
        assertEquals(other.id, UserInfoManager.getUserInfo().defaultLedgerId)
        assertEquals("二号账本", a.text(R.id.tv_ledger))
    }
}
