/*
 * Covers recording a quantity on NewRecordActivity, reached from the home add button through
 * SelectProductActivity, and editing and deleting a seeded record opened from the home record
 * list. The record screen has a calculator keypad. Tests tap keys by view id, read et_num and
 * tv_income, submit with iv_result, and then check server.recordsOf for the test phone. The income
 * shown is the evaluated amount times the setup product's price of 2.5.
 */
package obrevia.com.quickrecord.newui

import android.app.AlertDialog
import com.blankj.utilcode.util.TimeUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.newui.record.LetterSortFragment
import obrevia.com.quickrecord.newui.record.NewRecordActivity
import obrevia.com.quickrecord.newui.record.SelectProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** N10-N12: record a quantity, edit it, delete it. */
@RunWith(RobolectricTestRunner::class)
class RecordJobsTest : NewgenSupport() {
    @Test
    fun n10_recordAQuantityFromHome() {
        val home = Robolectric.buildActivity(NMainActivity::class.java).setup().get()
        tap(home, R.id.fab_add)
        val select = follow(home, SelectProductActivity::class.java)
        clickRow(select, R.id.rv_product_type)
        val record = follow(select, NewRecordActivity::class.java)
        // The keys enter 12 × 2, which evaluates to 24; 24 × 2.5 gives the 60 shown.
        tap(record, R.id.tv_one, R.id.tv_two, R.id.iv_multiply, R.id.tv_two)
        assertEquals("¥60", record.text(R.id.tv_income))
        tap(record, R.id.ll_remark)
        record.findViewById<android.widget.EditText>(R.id.et_remark).setText("早班")
        tap(record, R.id.tv_confirm_remark, R.id.iv_result)
        // iv_result, tapped after the remark is confirmed, sends the record.
        waitFor { server.recordsOf(phone).isNotEmpty() }
        val r = server.recordsOf(phone)[0]
        assertEquals(24.0, r.amount, 0.0)
        assertEquals(60.0, r.total, 1e-9)
        assertEquals("早班", r.description)
        // The date is compared by day only, since the saved time is not the exact millisecond read
        // here.
        assertEquals(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"), TimeUtils.millis2String(r.date, "yyyy-MM-dd"))
        // The record screen closes after a successful save.
        waitFor { record.isFinishing }
    }

    @Test
    fun n10_letterSortPicksTheProductToo() {
        val select = Robolectric.buildActivity(SelectProductActivity::class.java).setup().get()
        tap(select, R.id.toolbar_action_right)
        // Idling the main looper lets the pending fragment transaction commit before the container
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(select.supportFragmentManager.findFragmentById(R.id.fl_container) is LetterSortFragment)
        clickRow(select, R.id.rv_product_type)
        val i = shadowOf(select).nextStartedActivity
        // Picking a row from the letter-sort view starts the record screen, just as the normal
        // list does.
        assertEquals(NewRecordActivity::class.java.name, i.component!!.className)
    }

    @Test
    fun n11_n12_editThenDeleteARecord() {
        // A record of 3 pieces is seeded so that home's record list has a row to open.
        server.seedRecord(memberId, entry.id, 3.0, System.currentTimeMillis(), "")
        val home = Robolectric.buildActivity(NMainActivity::class.java).setup().get()
        clickRow(home, R.id.rv_record)
        val edit = follow(home, NewRecordActivity::class.java)
        // Clearing and typing 5 replaces the old amount, and the server must then hold 5.
        tap(edit, R.id.tv_clear, R.id.tv_five, R.id.iv_result)
        waitFor { server.recordsOf(phone)[0].amount == 5.0 }
        // A fresh screen is built from the same intent to reach the same record for deletion.
        val del = Robolectric.buildActivity(NewRecordActivity::class.java, edit.intent).setup().get()
        // On an existing record, the toolbar's right action asks for a delete, which the dialog
        // confirms.
        tap(del, R.id.toolbar_action_right)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { server.recordsOf(phone).isEmpty() }
    }

    @Test
    fun incomeIsTheTypedAmountTimesThePriceAndANegativeAmountIsRefused() {
        val select = Robolectric.buildActivity(SelectProductActivity::class.java).setup().get()
        clickRow(select, R.id.rv_product_type)
        val r = follow(select, NewRecordActivity::class.java)
        tap(r, R.id.tv_dot, R.id.tv_three)
        // The amount .3 times 2.5 gives 0.75.
        assertEquals("¥0.75", r.text(R.id.tv_income))
        tap(r, R.id.tv_clear, R.id.tv_one, R.id.iv_division, R.id.tv_three)
        // One third times 2.5 is shown cut to four decimals: 0.8333.
        assertEquals("¥0.8333", r.text(R.id.tv_income))
        tap(r, R.id.tv_clear, R.id.tv_two, R.id.iv_subtract, R.id.tv_five, R.id.iv_result)
        // 2 − 5 is negative, so the result key leaves the expression as typed and sends nothing.
        assertEquals("2-5", r.text(R.id.et_num))
        tap(r, R.id.tv_clear, R.id.tv_one, R.id.iv_delete, R.id.iv_add)
        // Deleting the only digit empties the field, and an operator is not added to an empty
        // field.
        assertEquals("", r.text(R.id.et_num))
        tap(r, R.id.tv_one, R.id.tv_dot, R.id.tv_five, R.id.tv_dot)
        // The second decimal point is ignored.
        assertEquals("1.5", r.text(R.id.et_num))
        tap(r, R.id.tv_clear, R.id.tv_two, R.id.iv_result)
        waitFor { server.recordsOf(phone).isNotEmpty() }
        // Only the 2 was ever sent; the refused negative left no record.
        assertEquals(listOf(2.0), server.recordsOf(phone).map { it.amount })
    }
}
