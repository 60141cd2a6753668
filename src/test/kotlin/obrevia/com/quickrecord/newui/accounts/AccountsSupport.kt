package obrevia.com.quickrecord.newui.accounts

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import obrevia.com.quickrecord.bean.login.UserInfo
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.view.DragImageView
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import quickrecord.server.AppServerStub
import java.time.Duration

/** Issue 7: the server stand-in, a signed-in user, a bounded wait and a few screen helpers. */
abstract class AccountsSupport {
    lateinit var server: AppServerStub

    @Before fun startServer() {
        server = AppServerStub.start()
        UserInfoManager.logout()
    }

    @After fun stopServer() {
        UserInfoManager.logout()
        server.stop()
    }

    /** Signs [phone] in as the login screen would leave it. */
    fun signIn(phone: String) = UserInfoManager.setUserInfo(GsonUtils.fromJson(server.userInfoJson(phone), UserInfo::class.java))

    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out; last toast: ${toast()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { findText(it) } ?: ShadowToast.getTextOfLatestToast()

    private fun findText(v: View): String? = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()

    fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /** Drags the slider piece to [imageX] (pixels of the server's background picture) through the view's touch handling. */
    fun DragImageView.dragTo(imageX: Int, backgroundWidth: Int = 310) {
        val x = imageX * width.toFloat() / backgroundWidth + 1
        val t = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x))
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, 20f, 0))
    }
}
