/*
 * Drives NMainActivity for the update offer, the upload of old local records and the My tab's
 * items. The update test sets the server's newest version and checks the dialog and the downloaded
 * file. The upload test fills the greenDAO tables, clears sync_data and confirms the upload twice
 * before reading what the server stored. The My tab tests click items and read the intents the
 * activity started.
 */
package obrevia.com.quickrecord.newui

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductRecord
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.ContactMeActivity
import obrevia.com.quickrecord.ui.activity.MainActivity
import obrevia.com.quickrecord.ui.activity.WebviewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** N26, N27, N29: old data upload, update check, the "My" tab's items. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest : NewgenSupport() {
    private fun main() = Robolectric.buildActivity(NMainActivity::class.java).setup().get()

    /**
     * This is the newest AlertDialog that ShadowAlertDialog tracked; the update and upload prompts
     * are read through it.
     */
    private fun latest() = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun n27_aNewerVersionIsOffered() {
        server.latestVersionCode = 127
        server.latestVersionName = "1.2.7"
        server.updateContents.add("修复问题")
        main()
        // The title carries the version name, and each update line is followed by a newline in the
        // message.
        waitFor { shadowOf(latest())?.title?.toString() == "更新到最新版本V1.2.7" }
        assertEquals("修复问题\n", shadowOf(latest()).message.toString())
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The download is saved as the package name, an underscore and the version code, in the
        // app's external downloads folder. It must equal the server's bytes.
        val apk = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "obrevia.com.quickrecord_127.apk")
        waitFor { apk.exists() }
        assertArrayEquals(server.updatePackage, apk.readBytes())
    }

    @Test
    fun n26_oldLocalDataIsUploadedToItsOwnLedger() {
        val s = GreenDaoManager.getInstance().newSession
        s.productRecordDao.deleteAll()
        // One type and two records of it, with amounts 4 and 2 and totals 6 and 3 at price 1.5.
        s.productTypeDao.insert(ProductType(null, "垫片", "1.5", "片", 1L, 0))
        s.productRecordDao.insert(ProductRecord(null, "2020-01", 1000L, "垫片", "4", "1.5", "6", "旧"))
        s.productRecordDao.insert(ProductRecord(null, "2020-01", 2000L, "垫片", "2", "1.5", "3", "新"))
        // sync_data false makes the started activity offer the upload.
        SPUtils.getInstance().put("sync_data", false)
        val a = main()
        repeat(2) { // a second upload reuses the ledger and stores no record twice
            // The second pass clears the flag again and starts the upload directly on the same
            // activity.
            if (it == 1) { SPUtils.getInstance().put("sync_data", false); a.uploadOldVersionData() }
            // This confirms the newest appcompat AlertDialog; the upload sets sync_data true when
            // it is done.
            org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
                .last().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { SPUtils.getInstance().getBoolean("sync_data") }
        }
        // single fails if the second upload made another ledger of that name.
        val old = server.ledgersOf(phone).single { it.name == "老版本数据" }
        assertEquals(listOf("垫片 1.5"), server.entries(old.id).map { "${it.name} ${it.price}" })
        val records = server.recordsOf(phone).filter { it.ledgerId == old.id }
        // Numbers come back as decimals, newest record first, each with its old time stamp as date
        // and as updated.
        assertEquals(listOf("垫片 2.0 1.5 3.0 2000 新", "垫片 4.0 1.5 6.0 1000 旧"),
            records.map { "${it.name} ${it.amount} ${it.price} ${it.total} ${it.date} ${it.description}" })
        assertEquals(listOf(2000L, 1000L), records.map { it.updated })
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick() // the prompt opens the ledger picker
        lateinit var picker: BottomPickerDialogFragment
        waitFor { a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BottomPickerDialogFragment>().firstOrNull()?.also { picker = it } != null }
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
        // The picker lists the ledger the upload made.
        assertTrue(rows.data.any { (it as LedgerRes).displayName == "老版本数据" })
        // Leaves no records in the local database for the other tests.
        s.productRecordDao.deleteAll()
    }

    @Test
    fun n29_myTabContactThenSwitchToOldUi() {
        GreenDaoManager.getInstance().newSession.productTypeDao.insert(ProductType(null, "垫片", "1.5", "片", 1L, 0))
        // sync_data true means there is no upload prompt on start.
        SPUtils.getInstance().put("sync_data", true)
        val a = main()
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_notifications
        a.findViewById<android.view.View>(R.id.tv_find_me).performClick()
        assertEquals(ContactMeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<android.view.View>(R.id.tv_change).performClick()
        // The switch dialog is the last shown AlertDialog that is not a progress dialog. Its
        // negative button is the one that switches, as the two checks below show.
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it !is android.app.ProgressDialog }
            .getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Runs the main looper so the switch has taken effect before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(SPUtils.getInstance().getBoolean("is_new_version", true))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun n29_shareQuestionnaireAndRate() {
        val a = main()
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_notifications
        a.findViewById<android.view.View>(R.id.ll_share_app).performClick()
        // The share click starts a chooser, and the send intent is its EXTRA_INTENT.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("送你一个计件助手"))
        a.findViewById<android.view.View>(R.id.ll_qa).performClick()
        val qa = shadowOf(a).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, qa.component!!.className)
        assertEquals("https://jinshuju.net/f/v1fvWx", qa.getStringExtra("url"))
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=obrevia.com.quickrecord"))
        // Registers a resolver for the store's details intent, so the rate click finds a store to
        // open.
        shadowOf(a.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "market"; name = "Market" }
        })
        a.findViewById<android.view.View>(R.id.tv_good_review).performClick()
        // The click must start that same details uri.
        assertEquals(market.data, shadowOf(a).nextStartedActivity.data)
    }
}
