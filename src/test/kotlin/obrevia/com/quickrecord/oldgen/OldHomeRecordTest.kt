/*
 * Walks the old main screen on the local database. It covers the first-run prompt, adding a record
 * through the product picker and keypad, the home total, editing with the keypad, deleting, and
 * the prompt's switch to the new UI. Each screen is built from the intent the previous one
 * started. Each saved amount is checked in the DAO as quantity times the type's price.
 */
package obrevia.com.quickrecord.oldgen

import android.content.DialogInterface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.MainActivity
import obrevia.com.quickrecord.ui.activity.NewRecordActivity
import obrevia.com.quickrecord.ui.activity.SelectProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** O1 home, O2 record, O3 edit/delete, O18 version prompt: the old main screen on the local database. */
@RunWith(RobolectricTestRunner::class)
class OldHomeRecordTest : OldGenSupport() {

    /**
     * Finds the first adapter position of the given view type, scrolls to it and lays the list out
     * so its holder exists. first throws if no item has that type.
     */
    private fun rowOfType(rv: RecyclerView, viewType: Int): android.view.View {
        val a = rv.adapter!!
        val pos = (0 until a.itemCount).first { a.getItemViewType(it) == viewType }
        rv.scrollToPosition(pos); rv.measure(0, 0); rv.layout(0, 0, 480, 2000)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Test
    fun homeShowsPeriodThenRecordEditAndDelete() {
        type("螺丝", "2.5")
        // A daily minimum of 0 keeps the home total equal to the record's own money.
        SPUtils.getInstance().put("minimum_wage_daily", "0")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The neutral button of the titled prompt stores not_prompt_again.
        clickDialog(DialogInterface.BUTTON_NEUTRAL, "温馨提示")
        assertTrue(SPUtils.getInstance().getBoolean("not_prompt_again"))

        // O2: fab -> picker -> keypad "3" "=" stores 3 x 2.5
        main.findViewById<android.view.View>(R.id.fab_add).performClick()
        val pick = Robolectric.buildActivity(SelectProductActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        rowOfType(pick.findViewById(R.id.rv_product_type), 0).performClick()
        val rec = Robolectric.buildActivity(NewRecordActivity::class.java, shadowOf(pick).nextStartedActivity).setup().get()
        rec.findViewById<TextView>(R.id.tv_three).performClick()
        rec.findViewById<android.view.View>(R.id.iv_result).performClick()
        val saved = dao.productRecordDao.loadAll().single()
        // Keypad 3 times the type's 2.5 gives 7.5.
        assertEquals("7.5", saved.money)
        assertTrue(rec.isFinishing)

        // O1: back on home the period total shows it
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { home ->
            waitFor { homeSum(home) == "7.5" }
            // O3: the record row opens the editor
            rowOfType(homeList(home), 2).performClick()
            val edit = Robolectric.buildActivity(NewRecordActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            // "3" shown: . 5 . 5 ⌫ . gives 3.5 (one dot, no zero put in)
            listOf(R.id.tv_dot, R.id.tv_five, R.id.tv_dot, R.id.tv_five, R.id.iv_delete, R.id.tv_dot)
                .forEach { edit.findViewById<android.view.View>(it).performClick() }
            assertEquals("3.5", edit.findViewById<TextView>(R.id.et_num).text.toString())
            // 1 ⌫ + leaves nothing: no leading operator
            listOf(R.id.tv_clear, R.id.tv_one, R.id.iv_delete, R.id.iv_add).forEach { edit.findViewById<android.view.View>(it).performClick() }
            assertEquals("", edit.findViewById<TextView>(R.id.et_num).text.toString())
            edit.findViewById<TextView>(R.id.tv_clear).performClick()
            edit.findViewById<TextView>(R.id.tv_four).performClick()
            edit.findViewById<android.view.View>(R.id.iv_result).performClick()
            // After clear, 4 times 2.5 gives 10.
            assertEquals("10", dao.productRecordDao.load(saved.id).money)
            // Uses the intent home started next, or the editor's own intent when home started
            // none.
            val del = Robolectric.buildActivity(NewRecordActivity::class.java, shadowOf(home).nextStartedActivity ?: edit.intent).setup().get()
            del.findViewById<TextView>(R.id.toolbar_action_right).performClick()
            clickDialog(DialogInterface.BUTTON_POSITIVE)
            // Idles 500 ms so the delete has finished before the count is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(0L, dao.productRecordDao.count())
        }
    }

    @Test
    fun versionPromptSwitchesToNewUi() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The positive button of the same prompt stores is_new_version, starts NMainActivity and
        // finishes the old screen.
        clickDialog(DialogInterface.BUTTON_POSITIVE, "温馨提示")
        assertTrue(SPUtils.getInstance().getBoolean("is_new_version"))
        assertEquals(NMainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
