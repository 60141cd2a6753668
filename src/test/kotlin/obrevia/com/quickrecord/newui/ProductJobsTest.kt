/*
 * Drives the product screens end to end against the seeded server: the list activity with its
 * search box and per-row popup menu, the create screen and the detail screen. A row menu is
 * reached by clickRow and then menu(index). In these tests, index 0 moves the product to the head
 * of the server's order, index 1 opens ProductDetailActivity, and index 2 asks for a delete.
 * Outcomes are checked on server.entries. Confirmations go through the latest AlertDialog's
 * positive button.
 */
package obrevia.com.quickrecord.newui

import android.app.AlertDialog
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.newui.product.CreateProductActivity
import obrevia.com.quickrecord.newui.product.ProductDetailActivity
import obrevia.com.quickrecord.newui.product.ProductListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** N13-N15: product list, search, pin; create; modify and delete; the checks on name and price. */
@RunWith(RobolectricTestRunner::class)
class ProductJobsTest : NewgenSupport() {
    private fun list() = Robolectric.buildActivity(ProductListActivity::class.java).setup().get()

    private fun menu(item: Int) {
        // The latest popup shown anywhere in the app; its content view lists the menu items as
        // children in display order.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        (popup.contentView as ViewGroup).getChildAt(item).performClick()
    }

    /**
     * setText alone is enough for the search to update, which the assertion after each search
     * relies on.
     */
    private fun type(a: android.app.Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    @Test
    fun n13_searchAndPinAProduct() {
        val nut = server.seedEntry(user.defaultLedgerId, "螺母", 1.0, "个")
        server.seedEntry(user.defaultLedgerId, "垫片", 1.0, "个")
        val a = list()
        // Three rows: the product seeded in startServer plus the two added here.
        waitFor { a.findViewById<RecyclerView>(R.id.rv_product_type).adapter!!.itemCount == 3 }
        type(a, R.id.cet_search, "螺")
        // The search text matches the setup product and the first one seeded here, but not the
        // third, hence two results.
        assertEquals("搜索结果（2）", a.text(R.id.tv_result))
        // Cancelling the search restores the full list, so the row positions below follow the
        // server's order again.
        tap(a, R.id.tv_cancel)
        // The row position is taken from the server's order, which assumes the list shows entries
        // in that same order.
        val pos = server.entries(user.defaultLedgerId).indexOfFirst { it.id == nut.id }
        clickRow(a, R.id.rv_product_type, pos)
        menu(0)
        // After the first menu item, the chosen product must move to the head of the server's
        // order.
        waitFor { server.entries(user.defaultLedgerId)[0].id == nut.id }
        clickRow(a, R.id.rv_product_type, 0)
        menu(1)
        // The detail screen receives the product as a ProductRes parcelable under "product".
        assertEquals(nut.id, follow(a, ProductDetailActivity::class.java).intent.getParcelableExtra<ProductRes>("product")!!.id)
    }

    @Test
    fun aDeletedProductStaysOutOfLaterSearches() {
        server.seedEntry(user.defaultLedgerId, "螺母", 1.0, "个")
        val a = list()
        waitFor { a.findViewById<RecyclerView>(R.id.rv_product_type).adapter!!.itemCount == 2 }
        clickRow(a, R.id.rv_product_type, 0)
        menu(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The delete only counts once the server holds one of the two entries.
        waitFor { server.entries(user.defaultLedgerId).size == 1 }
        type(a, R.id.cet_search, "螺")
        // Whichever row was deleted, one of the two matching products remains.
        assertEquals("搜索结果（1）", a.text(R.id.tv_result))
    }

    @Test
    fun n14_createAProduct() {
        val a = list()
        tap(a, R.id.ll_add_type)
        val c = follow(a, CreateProductActivity::class.java)
        type(c, R.id.et_product_type, "垫片")
        type(c, R.id.et_price, "0.8")
        tap(c, R.id.btn_save)
        // The create screen finishing is the sign that the save went through.
        waitFor { c.isFinishing }
        val e = server.entries(user.defaultLedgerId).first { it.name == "垫片" }
        assertEquals(0.8, e.price, 0.0)
        // No unit is typed, so the saved unit must come from the screen's default.
        assertEquals("个", e.unit)
    }

    @Test
    fun n15_modifyThenDeleteAProduct() {
        val a = list()
        clickRow(a, R.id.rv_product_type)
        menu(1)
        val d = follow(a, ProductDetailActivity::class.java)
        type(d, R.id.et_price, "3")
        tap(d, R.id.btn_modify)
        waitFor { d.isFinishing }
        assertEquals(3.0, server.entries(user.defaultLedgerId)[0].price, 0.0)
        // d has finished, so a fresh detail screen is built from the same intent, which still
        // carries the product.
        val d2 = Robolectric.buildActivity(ProductDetailActivity::class.java, d.intent).setup().get()
        tap(d2, R.id.btn_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { server.entries(user.defaultLedgerId).isEmpty() }
    }

    @Test
    fun emptyNameOrPriceIsRefusedBeforeAnyRequest() {
        val c = Robolectric.buildActivity(CreateProductActivity::class.java).setup().get()
        type(c, R.id.et_price, "2")
        // A save with no name is refused.
        tap(c, R.id.btn_save)
        type(c, R.id.et_product_type, "垫片")
        type(c, R.id.et_price, "")
        // An empty price is refused on the save-again button too.
        tap(c, R.id.btn_save_again)
        // A malformed number is refused as well.
        type(c, R.id.et_price, "1.2.3")
        tap(c, R.id.btn_save_again)
        type(c, R.id.et_price, "1.5")
        tap(c, R.id.btn_save_again)
        // Two entries means the setup product (2.5) plus only the final 1.5. Any refused attempt
        // getting through would change the count or the prices.
        waitFor { server.entries(user.defaultLedgerId).size == 2 }
        assertEquals(listOf(2.5, 1.5), server.entries(user.defaultLedgerId).map { it.price }.sorted().reversed())
        // Save-again keeps the create screen open.
        assertTrue(!c.isFinishing)
    }
}
