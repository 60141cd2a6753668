/*
 * Opens the "my" tab of NMainActivity and follows its buttons to MonthlyIncomeActivity and
 * ExportDataActivity. It checks what those screens produce: the sums in the record list's header,
 * a shared image file in cacheDir, and an .xls file read back with jxl, whose open, share and
 * delete actions are then tried. Sharing is checked by unwrapping the started chooser's
 * EXTRA_INTENT. FileProvider's static cache of roots is emptied by reflection before each test.
 */
package obrevia.com.quickrecord.newui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.core.content.FileProvider
import jxl.Workbook
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.newui.other.ExportDataActivity
import obrevia.com.quickrecord.newui.other.MonthlyIncomeActivity
import obrevia.com.quickrecord.ui.fragment.dialog.ShareDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/** N17, N18: the monthly (and last week's) income report with sharing; the Excel export. */
@RunWith(RobolectricTestRunner::class)
class ReportJobsTest : NewgenSupport() {
    @Before
    fun forgetEarlierStorageRoots() {
        // FileProvider keeps the roots it first resolved; every Robolectric test has other folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * The started intent is a chooser; the actual send intent is in its EXTRA_INTENT.
     */
    private fun sentIntent(a: android.app.Activity) =
        shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    private fun fromMyTab(item: Int): android.app.Activity {
        val a = Robolectric.buildActivity(NMainActivity::class.java).setup().get()
        // Setting selectedItemId switches the tab just as a tap on the bottom bar would.
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_notifications
        tap(a, item)
        return a
    }

    /**
     * The sums live in the BaseQuickAdapter's header layout, not in the activity's own views.
     */
    private fun header(a: android.app.Activity, id: Int) =
        (a.findViewById<RecyclerView>(R.id.rv_record).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>)
            .headerLayout!!.findViewById<TextView>(id).text.toString()

    @Test
    fun n17_monthlyThenLastWeekReport() {
        // Today's record: 2 × 2.5 = 5.
        server.seedRecord(memberId, entry.id, 2.0, System.currentTimeMillis(), "")
        val sunday = Calendar.getInstance().apply {
            // With Monday as the first day, this lands on the Sunday that ends last week, at
            // 23:50, to test the week's end bound; 8 × 2.5 = 20.
            firstDayOfWeek = Calendar.MONDAY; add(Calendar.DAY_OF_MONTH, -7)
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 50)
        }
        server.seedRecord(memberId, entry.id, 8.0, sunday.timeInMillis, "")
        val m = follow(fromMyTab(R.id.tv_modify_datas), MonthlyIncomeActivity::class.java)
        val sameMonth = sunday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
        // The monthly sum includes the Sunday record only when it falls in this month: 5 + 20 =
        // 25, otherwise 5.
        waitFor { header(m, R.id.tv_sum_money) == if (sameMonth) "25" else "5" }
        tap(m, R.id.tv_right)
        // Last week's report holds only the Sunday record, worth 20.
        waitFor { header(m, R.id.tv_sum_money) == "20" }
        tap(m, R.id.btn_share)
        // Idling lets the share dialog fragment attach so that it can be found by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = m.supportFragmentManager.findFragmentByTag("ShareDialogFragment") as ShareDialogFragment
        // Position 2 of the share sheet is the option this test expects to send an image through a
        // chooser.
        sheet.requireView().findViewById<RecyclerView>(R.id.rv_share).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val image = sentIntent(m).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared URI's last segment names a file in cacheDir, which must be non-empty.
        assertTrue(File(m.cacheDir, image.lastPathSegment!!).length() > 0)
    }

    @Test
    fun n18_exportExcelThenOpenShareAndDelete() {
        // 4 pieces × 2.5 = 10, the figure checked in the sheet below.
        server.seedRecord(memberId, entry.id, 4.0, System.currentTimeMillis(), "早班")
        val a = follow(fromMyTab(R.id.tv_export_excel), ExportDataActivity::class.java)
        val day = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        a.findViewById<TextView>(R.id.tv_start_date).text = day
        // The same start and end day limit the export to today.
        a.findViewById<TextView>(R.id.tv_end_date).text = day
        tap(a, R.id.btn_export_excel)
        // The file name is built from the range and sits in the excel folder of the external files
        // directory.
        val file = File(a.getExternalFilesDir(null), "excel/${day}至$day.xls")
        // Both the file on disk and its row in the list must appear before the test reads them.
        waitFor { file.exists() && a.findViewById<RecyclerView>(R.id.rv_file).adapter!!.itemCount == 1 }
        val sheet = Workbook.getWorkbook(file).getSheet(0)
        assertEquals("螺丝", sheet.getCell(2, 1).contents)
        // Column 6 of row 2 must read 10, that is 4 × 2.5.
        assertEquals("10", sheet.getCell(6, 2).contents)
        clickRow(a, R.id.rv_file)
        a.findViewById<RecyclerView>(R.id.rv_file).findViewHolderForAdapterPosition(0)!!.itemView.run {
            findViewById<android.view.View>(R.id.tv_file_path).performClick()
            val opened = shadowOf(a).nextStartedActivity
            // Tapping the path opens the file by type.
            assertEquals("application/vnd.ms-excel", opened.type)
            findViewById<android.view.View>(R.id.tv_share).performClick()
            // Share sends the same content URI that open used.
            assertEquals(opened.data, sentIntent(a).getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            // The file name is URI-encoded in the content path under the app's fileprovider
            // authority.
            assertEquals("content://obrevia.com.quickrecord.fileprovider/excel/" + Uri.encode(file.name), opened.data.toString())
            findViewById<android.view.View>(R.id.tv_delete).performClick()
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the confirmed delete run before the file is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, file.exists())
    }
}
