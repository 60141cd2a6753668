package obrevia.com.quickrecord.oldgen

import android.os.Looper
import obrevia.com.quickrecord.LooperSupport
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductRecord
import obrevia.com.quickrecord.greendao.entity.ProductType
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import quickrecord.server.AppServerStub

/** The server stand-in, an emptied local database, a main-looper wait (LooperSupport's) and seeding. */
abstract class OldGenSupport : LooperSupport() {
    private var server: AppServerStub? = null
    /**
     * Each access opens a new session.
     */
    val dao get() = GreenDaoManager.getInstance().newSession

    @Before
    fun startUp() {
        server = AppServerStub.start()
        // Preferences and both tables are emptied before every test, so no state carries over
        // between tests.
        com.blankj.utilcode.util.SPUtils.getInstance().clear()
        dao.productRecordDao.deleteAll()
        dao.productTypeDao.deleteAll()
    }

    @After
    fun stop() {
        // server stays null if start threw, and then there is nothing to stop.
        server?.stop()
    }

    fun type(name: String, price: String, des: String = "计件") =
        ProductType(null, name, price, des, 0, 0).also { dao.productTypeDao.insert(it) }

    fun record(id: Long, time: Long, type: String, num: String, price: String, money: String) =
        ProductRecord(id, "", time, type, num, price, money, "").also { dao.productRecordDao.insert(it) }
}

/** Presses a button of the newest dialog (platform or androidx AlertDialog), or of the newest one titled [title]. */
fun clickDialog(which: Int, title: String? = null) {
    val shown = org.robolectric.shadows.ShadowDialog.getShownDialogs()
    // This takes the newest match. If there is none, or it is another dialog type, nothing is
    // clicked, but the looper still idles.
    when (val d = shown.lastOrNull { title == null || shadowOf(it).title == title }) {
        is android.app.AlertDialog -> d.getButton(which).performClick()
        is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
    }
    // Runs the work posted by the click before the caller checks the result.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Sets year, month, day on the newest date picker and confirms it. */
fun pickDate(y: Int, m: Int, d: Int) {
    // The dialog's view must hold three NumberPickers for year, month and day, in that order.
    // Callers pass the month 1-based, so 3 means March.
    val row = shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).view as android.view.ViewGroup
    listOf(y, m, d).forEachIndexed { i, v -> (row.getChildAt(i) as android.widget.NumberPicker).value = v }
    clickDialog(android.content.DialogInterface.BUTTON_POSITIVE)
}

/** The new home page's list, laid out so its header (period dates, total) is attached. */
fun homeList(main: androidx.fragment.app.FragmentActivity): androidx.recyclerview.widget.RecyclerView {
    val page = main.supportFragmentManager.fragments.first { it is obrevia.com.quickrecord.ui.fragment.NewHomeFragment }
    val rv = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(obrevia.com.quickrecord.R.id.rv_record)
    // Without a measure and layout pass no children are attached, so the header views could not be
    // found.
    rv.measure(0, 0); rv.layout(0, 0, 480, 2000)
    return rv
}

/**
 * Returns null while the header is not attached.
 */
fun homeSum(main: androidx.fragment.app.FragmentActivity): String? =
    homeList(main).findViewById<android.widget.TextView>(obrevia.com.quickrecord.R.id.tv_sum_money)?.text?.toString()

/** Row [pos] of [rv] once the list is laid out. */
fun row(rv: androidx.recyclerview.widget.RecyclerView, pos: Int): android.view.View {
    rv.measure(0, 0); rv.layout(0, 0, 480, 2000)
    // Throws if pos was not laid out within the 2000-pixel height.
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}
