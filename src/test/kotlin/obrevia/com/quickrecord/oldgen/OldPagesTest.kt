/*
 * Covers four old screens: the simple record form, the web page activity, the shopping web tab and
 * the old My tab. The form test checks input rules through toasts, the shown total and the saved
 * DAO row. The web tests call each WebView's WebChromeClient directly with alert and location
 * requests, and drive the tab's action menu by child index. The My tab test reads the intents its
 * rows start and the flag its switch stores.
 */
package obrevia.com.quickrecord.oldgen

import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lilei.springactionmenu.ActionMenu
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.MainActivity
import obrevia.com.quickrecord.ui.activity.RecordActivity
import obrevia.com.quickrecord.ui.activity.WebviewActivity
import obrevia.com.quickrecord.ui.fragment.WebviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** O4 simple record form, O15 web page, O16 shopping tab, O17 old "My" tab. */
@RunWith(RobolectricTestRunner::class)
class OldPagesTest : OldGenSupport() {
    @Test
    fun simpleFormPicksTypeAndSavesRecord() {
        // The description given to the type here decides the unit label checked after the pick.
        type("螺丝", "2.5", des = "计时")
        val a = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        a.findViewById<TextView>(R.id.tv_product_type).performClick()
        // Idling the main looper lets the picker dialog fragment attach before it is looked up by
        // tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = a.supportFragmentManager.findFragmentByTag("PickProductTypeDialogFragment") as DialogFragment
        row(sheet.requireView().findViewById(R.id.list), 0).performClick()
        assertEquals("元/小时", a.findViewById<TextView>(R.id.tv_unit).text.toString())
        // a lone "." is no number: no total, and submit asks for one
        a.findViewById<EditText>(R.id.et_num).setText(".")
        assertEquals("", a.findViewById<TextView>(R.id.tv_sum_money).text.toString())
        a.findViewById<TextView>(R.id.btn_submit).performClick()
        assertEquals("请输入数量", lastToast())
        // With a valid quantity, a lone "." as price is refused as well, and nothing is saved.
        a.findViewById<EditText>(R.id.et_num).setText("4")
        a.findViewById<EditText>(R.id.et_price).setText(".")
        a.findViewById<TextView>(R.id.btn_submit).performClick()
        assertEquals("请输入正确格式的单价", lastToast())
        assertEquals(0L, dao.productRecordDao.count())
        a.findViewById<EditText>(R.id.et_price).setText("2.5")
        // 4 times 2.5 is shown as 10 with the unit suffix.
        assertEquals("10元", a.findViewById<TextView>(R.id.tv_sum_money).text.toString())
        a.findViewById<TextView>(R.id.btn_submit).performClick()
        // The saved record keeps type, price and quantity as typed, with money 10.
        val r = dao.productRecordDao.loadAll().single()
        assertEquals(listOf("螺丝", "2.5", "4", "10"), listOf(r.productType, r.productPrice, r.productNum, r.money))
    }

    @Test
    fun webPageAndShoppingTab() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WebviewActivity.start(host, "https://example.org/a.html", "协议")
        val start = shadowOf(host).nextStartedActivity
        // The page is built from the intent the start helper fired. It must load the given URL
        // with JavaScript enabled.
        val page = Robolectric.buildActivity(WebviewActivity::class.java, start).setup().get()
        val wv = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://example.org/a.html", shadowOf(wv).lastLoadedUrl)
        assertTrue(wv.settings.javaScriptEnabled)
        assertTrue(alertEnds(wv))

        // The app theme is set on the plain host before the fragment is added. commitNow makes the
        // fragment's view available at once.
        host.setTheme(R.style.AppTheme)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WebviewFragment(), "shop").commitNow()
        val view = host.supportFragmentManager.findFragmentByTag("shop")!!.requireView()
        val shop = view.findViewById<WebView>(R.id.wv)
        assertTrue(alertEnds(shop))
        // a page asking for the location gets it only once the user allows it, and only this once
        var granted: Pair<Boolean, Boolean>? = null
        // The callback records what the page is granted; nothing is granted while the dialog is
        // still open.
        shop.webChromeClient!!.onGeolocationPermissionsShowPrompt("https://example.org") { _, allow, retain -> granted = allow to retain }
        assertEquals(null, granted)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(0)
        // Positive button, then idle: location is allowed but not retained.
        assertEquals(true to false, granted)
        val menu = view.findViewById<ActionMenu>(R.id.actionMenu)
        // The last child of the action menu is pressed before each item. Item 0 then opens the FAQ
        // dialog fragment in the tab's child fragment manager, and its list must not be empty.
        menu.getChildAt(menu.childCount - 1).performClick()
        menu.getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val faq = host.supportFragmentManager.findFragmentByTag("shop")!!.childFragmentManager.findFragmentByTag("FAQDialogFragment")!!
        assertTrue(faq.requireView().findViewById<RecyclerView>(R.id.rv_faq).adapter!!.itemCount > 0)
        menu.getChildAt(menu.childCount - 1).performClick()
        // Item 1 starts a page carrying the orders address as its url extra.
        menu.getChildAt(1).performClick()
        assertEquals("https://mobile.yangkeduo.com/orders.html", shadowOf(host).nextStartedActivity.getStringExtra("url"))
    }

    /** A page's JavaScript alert is ended, so its script goes on. */
    private fun alertEnds(wv: WebView): Boolean {
        // The receiver runs when the chrome client confirms or cancels the result, so ended tells
        // whether the alert was closed.
        var ended = false
        wv.webChromeClient!!.onJsAlert(wv, "https://example.org/a.html", "hi", android.webkit.JsResult { ended = true })
        return ended
    }

    @Test
    fun myTabOpensScreensAndSwitchesToNewUi() {
        // Setting not_prompt_again keeps the first-run prompt from opening on this main screen.
        SPUtils.getInstance().put("not_prompt_again", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_notifications
        // The My page is found by its class's simple name once its tab is selected.
        val my = main.supportFragmentManager.fragments.first { it.javaClass.simpleName == "MyFragment" }.requireView()
        my.findViewById<android.view.View>(R.id.ll_share_app).performClick()
        val share = shadowOf(main).nextStartedActivity
        assertTrue((share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT)!!.contains("计件助手"))
        val market = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=obrevia.com.quickrecord"))
        // Registers an activity for the store URI so the intent resolves in Robolectric's package
        // manager. The review row must then start a view of that URI.
        shadowOf(main.packageManager).addResolveInfoForIntent(market, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "market"; name = "Market" } })
        my.findViewById<TextView>(R.id.tv_good_review).performClick()
        assertEquals(market.data, shadowOf(main).nextStartedActivity.data)
        my.findViewById<TextView>(R.id.tv_find_me).performClick()
        // The contact row is checked by the last segment of the started class name.
        assertEquals("ContactMeActivity", shadowOf(main).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        my.findViewById<TextView>(R.id.tv_change).performClick()
        // The switch row acts like the version prompt: it stores the flag, starts the new main
        // screen and finishes the old one.
        assertTrue(SPUtils.getInstance().getBoolean("is_new_version"))
        assertEquals(NMainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
