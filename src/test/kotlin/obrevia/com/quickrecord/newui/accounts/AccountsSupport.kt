package obrevia.com.quickrecord.newui.accounts

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import obrevia.com.quickrecord.LooperSupport
import obrevia.com.quickrecord.bean.login.UserInfo
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.newui.login.LoginActivity
import obrevia.com.quickrecord.view.BlockPuzzleDialog
import obrevia.com.quickrecord.view.DragImageView
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.Shadows.shadowOf
import quickrecord.server.AppServerStub

/** The server stand-in, a signed-in user, a bounded wait (LooperSupport's) and a few screen helpers. */
abstract class AccountsSupport : LooperSupport() {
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

    override fun timeoutDetail() = "last toast: ${lastToast()}"

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()

    fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /** Taps row [i] of a RecyclerView once it shows [count] rows. */
    fun RecyclerView.tapRow(i: Int, count: Int) {
        waitFor { adapter!!.itemCount == count && findViewHolderForAdapterPosition(i) != null }
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /** Taps item [i] of the last popup menu, then the positive button of the confirm dialog. */
    fun menuAndConfirm(i: Int) {
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        list.getChildAt(i).performClick()
        tapDialog(AlertDialog.BUTTON_POSITIVE)
    }

    /** Taps button [which] of the shown question dialog (not the loading one). */
    fun tapDialog(which: Int) {
        waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !is ProgressDialog && it.isShowing } }
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types phone + password and taps log in; then the slider is dragged [sliderOffset] px past the cut-out. */
    fun LoginActivity.logIn(phone: String, password: String, sliderOffset: Int = 0) {
        binding.etUsername.setText(phone)
        binding.etPassword.setText(password)
        binding.cbAgreement.isChecked = true
        binding.btnLogin.performClick()
        solveSlider(sliderOffset)
    }

    /** Waits for the picture the shown slider loads anew and drags the piece to its cut-out (+ [offset]). */
    fun solveSlider(offset: Int = 0) {
        val spent = server.lastOtpKey()
        val drag = (ShadowDialog.getLatestDialog() as BlockPuzzleDialog).findViewById<DragImageView>(R.id.dragView)
        waitFor { server.lastOtpKey() != spent && drag.visibility == View.VISIBLE && drag.width > 0 }
        drag.dragTo(server.sliderX(server.lastOtpKey()) + offset)
    }

    /** Drags the slider piece to [imageX] (pixels of the server's 310 px wide background picture) through the view's touch handling. */
    fun DragImageView.dragTo(imageX: Int) {
        val x = imageX * width.toFloat() / 310 + 1
        val t = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x))
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, 20f, 0))
    }
}
