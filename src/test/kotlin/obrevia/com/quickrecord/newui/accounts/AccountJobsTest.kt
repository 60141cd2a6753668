package obrevia.com.quickrecord.newui.accounts

import android.view.View
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newui.login.LoginActivity
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.view.BlockPuzzleDialog
import obrevia.com.quickrecord.view.DragImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AccountsSupport() {

    /** Types phone + password, solves the slider; returns the dialog's drag view for more tries. */
    fun LoginActivity.logIn(phone: String, password: String, sliderOffset: Int = 0) {
        binding.etUsername.setText(phone)
        binding.etPassword.setText(password)
        binding.cbAgreement.isChecked = true
        binding.btnLogin.performClick()
        val drag = (ShadowDialog.getLatestDialog() as BlockPuzzleDialog).findViewById<DragImageView>(R.id.dragView)
        waitFor { server.lastOtpKey() != null && drag.visibility == View.VISIBLE && drag.width > 0 }
        drag.dragTo(server.sliderX(server.lastOtpKey()) + sliderOffset)
    }

    @Test
    fun n2_logInAfterSliderCheck() {
        server.seedUser("13800000001", "secret123")
        val login = launch(LoginActivity::class.java)
        login.logIn("13800000001", "secret123")
        waitFor { login.isFinishing }
        val started = next(login)!!
        assertEquals(NMainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("is_login", false))
        assertTrue(UserInfoManager.isLogin())
        assertEquals(server.ledgersOf("13800000001")[0].id, UserInfoManager.getUserInfo().defaultLedgerId)
    }
}
