/*
 * Exercises the product type list and its editor on the local database. Types are created through
 * the add screen, and the list is reordered by calling its drag callback by hand. One editor
 * intent from the list is reused for three edits: a batch re-price over a date range, a price-only
 * change and a delete. Results are read back from the DAO, with byPosition giving names in stored
 * order.
 */
package obrevia.com.quickrecord.oldgen

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.ui.activity.AddProductTypeActivity
import obrevia.com.quickrecord.ui.activity.ProductTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

/** O5 list + drag reorder, O6 create, O7 re-price / batch re-price / delete, and their rules. */
@RunWith(RobolectricTestRunner::class)
class OldProductTypeTest : OldGenSupport() {
    /**
     * Parses a local minute-precision time into epoch milliseconds for seeding records.
     */
    private fun day(s: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(s)!!.time

    private fun list() = Robolectric.buildActivity(ProductTypeActivity::class.java).setup().get()

    /**
     * Each type gets its own add screen. The 1000 ms idle lets the save finish before the next
     * check.
     */
    private fun addType(name: String, price: String) {
        val add = Robolectric.buildActivity(AddProductTypeActivity::class.java).setup().get()
        add.findViewById<EditText>(R.id.et_product_type).setText(name)
        add.findViewById<EditText>(R.id.et_price).setText(price)
        add.findViewById<TextView>(R.id.btn_submit).performClick()
        idle(1000)
    }

    @Test
    fun createThenListThenDragPersistsPositions() {
        val screen = list()
        screen.findViewById<android.view.View>(R.id.ll_add_type).performClick()
        assertEquals(AddProductTypeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        addType("钢管", "1.2")
        addType("螺母", "0.5")
        addType("垫片", "0.1")
        // the newest type comes first
        assertEquals(listOf("垫片", "螺母", "钢管"), byPosition())
        addType("螺母", "9")
        // A second type with an existing name is refused with a toast and not stored, so the count
        // stays 3.
        assertEquals("该产品类型已存在", lastToast())
        assertEquals(3L, dao.productTypeDao.count())

        // drag the first row below the other two
        val rv = list().findViewById<RecyclerView>(R.id.recyclerView)
        // Laying the list out creates the holders. The drag then runs through the adapter's own
        // touch callback.
        rv.measure(0, 0); rv.layout(0, 0, 480, 2000)
        @Suppress("UNCHECKED_CAST")
        val cb = (rv.adapter as BaseQuickAdapter<Any, *>).draggableModule.itemTouchHelperCallback
        // Rows are 垫片, 螺母, 钢管. The first row is moved to position 1 and then to 2, and clearView
        // ends the drag so the new order is saved.
        val (a, b, c) = (0..2).map { rv.findViewHolderForAdapterPosition(it)!! }
        cb.onSelectedChanged(a, ItemTouchHelper.ACTION_STATE_DRAG)
        cb.onMoved(rv, a, 0, b, 1, 0, 0)
        cb.onMoved(rv, a, 1, c, 2, 0, 0)
        cb.clearView(rv, a)
        assertEquals(listOf("螺母", "钢管", "垫片"), byPosition())
        // Positions stay a gapless 0 to 2 with no duplicates.
        assertEquals(listOf(0, 1, 2), dao.productTypeDao.loadAll().map { it.position }.sorted())
    }

    private fun byPosition() = dao.productTypeDao.loadAll().sortedBy { it.position }.map { it.productType }

    @Test
    fun repriceOnlyTypeThenBatchRepriceRecordsInRangeThenDelete() {
        val t = type("螺丝", "2")
        // Records 1 to 3 are of this type on 03-01, 03-05 at 23:00 and 03-06. Record 4 is another
        // type inside the range.
        record(1, day("2024-03-01 10:00"), "螺丝", "3", "2", "6")
        record(2, day("2024-03-05 23:00"), "螺丝", "2", "2", "-4")
        record(3, day("2024-03-06 08:00"), "螺丝", "1", "2", "2")
        record(4, day("2024-03-02 08:00"), "垫片", "1", "2", "2")
        val rows = list().findViewById<RecyclerView>(R.id.recyclerView)
        row(rows, 0).performClick()
        val intent = shadowOf(rows.context as android.app.Activity).nextStartedActivity

        // batch: records of the type from 03-01 to 03-05 get the new price, the sign of money kept (one minus)
        val edit = Robolectric.buildActivity(AddProductTypeActivity::class.java, intent).setup().get()
        edit.findViewById<EditText>(R.id.et_price).setText("-3")
        edit.findViewById<TextView>(R.id.tv_start_date).performClick(); pickDate(2024, 3, 1)
        edit.findViewById<TextView>(R.id.tv_end_date).performClick(); pickDate(2024, 3, 5)
        edit.findViewById<TextView>(R.id.btn_submit).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        // The batch update is waited for through record 2's price.
        waitFor { dao.productRecordDao.load(2L).productPrice == "-3" }
        // New money is quantity times -3, so 3 gives -9 and 2 gives -6. Record 2, at 23:00 on the
        // end date, is still updated. Record 3, after the range, and record 4, of another type,
        // keep 2.
        assertEquals(listOf("-9", "-6", "2", "2"), (1L..4L).map { dao.productRecordDao.load(it).money })
        assertEquals("-3", dao.productTypeDao.load(t.id).productPrice)

        // price only: no record changes
        val only = Robolectric.buildActivity(AddProductTypeActivity::class.java, intent).setup().get()
        // Tapping the tip row limits the save to the type's own price, as record 1 keeping -9
        // shows.
        only.findViewById<android.view.View>(R.id.ll_tip).performClick()
        only.findViewById<EditText>(R.id.et_price).setText("5")
        only.findViewById<TextView>(R.id.btn_submit).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("5", dao.productTypeDao.load(t.id).productPrice)
        assertEquals("-9", dao.productRecordDao.load(1L).money)

        val del = Robolectric.buildActivity(AddProductTypeActivity::class.java, intent).setup().get()
        // The toolbar action on the same editor deletes the type once confirmed.
        del.findViewById<TextView>(R.id.toolbar_action_right).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0L, dao.productTypeDao.count())
    }
}
