package obrevia.com.quickrecord

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.UiMessageUtils
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Shared by the test supports: the main-looper wait, a window marked visible, the newest toast's text, the screens' teardown. */
abstract class LooperSupport {
    /**
     * Destroys the screens a test left open, as Android would, and drops the UiMessageUtils listeners of messages
     * 1001-1003 that they registered, so none outlives its test. A request still running then ends with no screen to
     * tell: otherwise it would close this test's loading dialog in the next test, which fails there (Robolectric has
     * reset the main looper's sync barriers), and the uncaught error ends the test JVM through the crash reporter's handler.
     */
    @After
    fun closeScreens() {
        // Only activities not yet destroyed, so none is destroyed twice.
        ActivityUtils.getActivityList().filter { !it.isDestroyed }.forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        listOf(1001, 1002, 1003).forEach { UiMessageUtils.getInstance().removeListeners(it) }
    }

    /** Runs the main looper until [cond] holds, for up to 10 s of real time; then fails, naming [timeoutDetail]. */
    fun waitFor(cond: () -> Boolean) {
        // The deadline uses real time, because idle moves the looper clock ahead on every round.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            // An empty detail is dropped, leaving just "timed out".
            check(System.currentTimeMillis() < end) { listOf("timed out", timeoutDetail()).filter { it.isNotEmpty() }.joinToString("; ") }
            // Each round moves the looper clock 20 ms, then sleeps 5 ms of real time so work on
            // other threads can go on.
            idle(20)
            Thread.sleep(5)
        }
    }

    /** What a timed-out [waitFor] reports after "timed out" (nothing unless a support says more). */
    open fun timeoutDetail(): String = ""

    /** Runs the main looper, its clock moved [ms] ahead. */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Marks [a]'s window visible, which Robolectric never does (the own splash waits for onVisibilityAggregated(true)). */
    fun showWindow(a: Activity) {
        // Called on the decor view's parent through reflection; the call is not public API.
        ReflectionHelpers.callInstanceMethod<Any>(a.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
    }

    /** Text of the newest toast once the main looper has run (blankj shows its text in a custom view). */
    fun lastToast(): String? {
        // Running the looper first shows a toast that was only posted.
        shadowOf(Looper.getMainLooper()).idle()
        val t = ShadowToast.getLatestToast() ?: return null
        // Without plain text, the message TextView of the toast's custom view is read.
        return ShadowToast.getTextOfLatestToast() ?: t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
}
