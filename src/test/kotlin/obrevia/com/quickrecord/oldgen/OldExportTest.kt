/*
 * Exports one month of records to an .xls file through the export screen and reads the workbook
 * back with jxl. It then opens, shares and deletes the file from the screen's file list. Storage
 * permissions are granted first. Two records are seeded a month apart, so the chosen range has one
 * to leave out.
 */
package obrevia.com.quickrecord.oldgen

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import jxl.Workbook
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.ui.activity.ExportExcelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** O11: export a range to .xls, read it back, open / share / delete it. */
@RunWith(RobolectricTestRunner::class)
class OldExportTest : OldGenSupport() {

    @Test
    fun exportRangeThenOpenShareDelete() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        record(1, f.parse("2024-03-02 09:30")!!.time, "螺丝", "3", "2", "6")
        record(2, f.parse("2024-04-02 09:30")!!.time, "垫片", "1", "2", "2")
        val a = Robolectric.buildActivity(ExportExcelActivity::class.java).setup().get()
        // Picks 2024-03-01 to 2024-03-31, which keeps the March 2 record and leaves out the April
        // 2 one.
        a.findViewById<TextView>(R.id.tv_start_date).performClick(); pickDate(2024, 3, 1)
        a.findViewById<TextView>(R.id.tv_end_date).performClick(); pickDate(2024, 3, 31)
        a.findViewById<TextView>(R.id.btn_export_excel).performClick()
        // The file is named after the chosen range and sits under excel/ in the app's external
        // files directory.
        val file = File(app.getExternalFilesDir(null), "excel/2024-03-01至2024-03-31.xls")
        val rv = a.findViewById<RecyclerView>(R.id.rv_file)
        waitFor { rv.adapter!!.itemCount == 1 }
        val sheet = Workbook.getWorkbook(file).getSheet(0)
        // There are two rows, row 0 and the March record. The record's cells are time, type, the
        // seeded price 2, the quantity 3, the money 6 and an empty last cell.
        assertEquals(2, sheet.rows)
        assertEquals(listOf("2024-03-02 09:30", "螺丝", "2", "3", "6", ""), sheet.getRow(1).map { it.contents })

        val row = row(rv, 0)
        row.findViewById<TextView>(R.id.tv_file_path).performClick()
        assertEquals("application/vnd.ms-excel", shadowOf(a).nextStartedActivity.type)
        row.findViewById<TextView>(R.id.tv_share).performClick()
        // Sharing starts a chooser whose wrapped intent is ACTION_SEND.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        row.findViewById<android.view.View>(R.id.iv_delete).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        // Confirming the delete removes both the file and its row.
        assertFalse(file.exists())
        assertEquals(0, rv.adapter!!.itemCount)
    }
}
