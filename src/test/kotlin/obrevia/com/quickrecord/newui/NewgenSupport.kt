/*
 * Gives each new-UI screen test an AppServerStub holding one user and one product in that user's
 * default ledger, and signs that user into UserInfoManager from the server's own user-info JSON.
 * The server and the sign-in are torn down after each test. Subclasses drive screens through the
 * helpers here. follow turns the last intent an activity started into a running activity. clickRow
 * uses LooperSupport's waitFor until a row is bound before it clicks. startServer must run before
 * any helper, because user, entry and memberId read what it seeded.
 */
package obrevia.com.quickrecord.newui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import obrevia.com.quickrecord.LooperSupport
import obrevia.com.quickrecord.bean.login.UserInfo
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.manager.UserInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import quickrecord.server.AppServerStub

/** Server stand-in, a logged-in user "13800000001" with one product, a main-looper wait (LooperSupport's). */
abstract class NewgenSupport : LooperSupport() {
    lateinit var server: AppServerStub
    lateinit var user: AppServerStub.User
    lateinit var entry: AppServerStub.Entry
    val phone = "13800000001"

    @Before
    fun startServer() {
        server = AppServerStub.start()
        user = server.seedUser(phone, "secret123")
        // The price 2.5 is what the income checks in subclasses multiply by; for example, 24
        // pieces show as 60.
        entry = server.seedEntry(user.defaultLedgerId, "螺丝", 2.5, "个")
        UserInfoManager.setUserInfo(GsonUtils.fromJson(server.userInfoJson(phone), UserInfo::class.java))
        // UserInfoManager is global, so this field is reset here instead of being left over from
        // an earlier test.
        UserInfoManager.yearMonthDate = ""
        // Clears the locally stored product types, so rows saved by an earlier test cannot show up
        // in this one.
        GreenDaoManager.getInstance().newSession.productTypeDao.deleteAll()
    }

    @After
    fun stopServer() {
        UserInfoManager.logout()
        server.stop()
    }

    /**
     * Read from the signed-in user info on every access rather than stored, so it follows whatever
     * UserInfoManager currently holds.
     */
    val memberId get() = UserInfoManager.getUserInfo().defaultLedgerMemberId

    /** Starts the activity the screen asked for, as Android would. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so a second call yields the next
        // queued intent; with nothing queued, the component access below fails.
        val i = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    fun clickRow(a: Activity, rv: Int, pos: Int = 0) {
        lateinit var row: View
        // The row is captured inside the condition because the view holder exists only once the
        // adapter has bound position pos.
        waitFor { a.findViewById<RecyclerView>(rv).findViewHolderForAdapterPosition(pos)?.itemView?.also { row = it } != null }
        row.performClick()
    }

    fun tap(a: Activity, vararg ids: Int) = ids.forEach { a.findViewById<View>(it).performClick() }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * first() throws if no fragment of type F is attached yet, so call it only after the screen
     * has added it.
     */
    inline fun <reified F : Fragment> FragmentActivity.frag(): F = supportFragmentManager.fragments.filterIsInstance<F>().first()

    fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
}
