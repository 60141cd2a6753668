/*
 * Runs account flows on real screens against AppServerStub through AccountsSupport: login with a
 * wrong and then the right password, registration with a taken and then a free phone, logout and
 * the deletion hint from settings, and setting a nickname. Each submit that brings up the slider
 * passes it with solveSlider. Refusals are seen through lastToast, and results are checked on both
 * UserInfoManager and the server.
 */
package obrevia.com.quickrecord.newui.accounts

import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newui.login.LoginActivity
import obrevia.com.quickrecord.newui.login.RegisterActivity
import obrevia.com.quickrecord.newui.other.SetPersonalInfoActivity
import obrevia.com.quickrecord.newui.other.SettingActivity
import obrevia.com.quickrecord.ui.activity.ContactMeActivity
import obrevia.com.quickrecord.newui.main.NMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AccountsSupport() {

    @Test
    fun n2_logInAfterSliderCheck() {
        server.seedUser("13800000001", "secret123")
        val login = launch(LoginActivity::class.java)
        login.logIn("13800000001", "wrongpass1")
        // A wrong password shows the refusal toast and leaves the user signed out.
        waitFor { lastToast() == "账号或密码错误" }
        assertFalse(UserInfoManager.isLogin())
        login.logIn("13800000001", "secret123") // the second try in the same screen
        waitFor { login.isFinishing }
        val started = next(login)!!
        assertEquals(NMainActivity::class.java.name, started.component!!.className)
        // The main screen is started with is_login set.
        assertTrue(started.getBooleanExtra("is_login", false))
        assertTrue(UserInfoManager.isLogin())
        // After login, the current ledger is the first ledger the server holds for that phone.
        assertEquals(server.ledgersOf("13800000001")[0].id, UserInfoManager.getUserInfo().defaultLedgerId)
    }

    @Test
    fun n3_register() {
        server.seedUser("13800000001", "secret123")
        val reg = launch(RegisterActivity::class.java)
        reg.binding.etUsername.setText("13800000001")
        reg.binding.etPassword.setText("secret123")
        reg.binding.etPassword1.setText("secret123")
        // The agreement box is checked, as logIn also does, before the submit.
        reg.binding.cbAgreement.isChecked = true
        reg.binding.btnRegister.performClick()
        // Registering brings up the slider first; the server answer about the phone comes after it
        // is passed.
        solveSlider()
        waitFor { lastToast() == "该手机号已注册" }
        assertFalse(UserInfoManager.isLogin())
        reg.binding.etUsername.setText("13800000009") // the second try with a free phone
        reg.binding.btnRegister.performClick()
        solveSlider()
        waitFor { reg.isFinishing }
        assertEquals(NMainActivity::class.java.name, next(reg)!!.component!!.className)
        // The new user's default ledger becomes the signed-in one.
        assertEquals(server.user("13800000009").defaultLedgerId, UserInfoManager.getUserInfo().defaultLedgerId)
    }

    @Test
    fun n4_n5_logOutAndDeletionHint() {
        server.seedUser("13800000001", "secret123")
        // signIn sets the user directly, so the settings screen opens already signed in.
        signIn("13800000001")
        val setting = launch(SettingActivity::class.java)
        assertEquals("当前手机号：13800000001", setting.binding.tvPhone.text.toString())
        setting.binding.btnLogoff.performClick()
        val contact = next(setting)!!
        // The account deletion button only opens ContactMeActivity.
        assertEquals(ContactMeActivity::class.java.name, contact.component!!.className)
        // The contact screen is launched from that intent to check that it starts.
        launch(ContactMeActivity::class.java, contact)
        setting.binding.btnLogout.performClick()
        assertFalse(UserInfoManager.isLogin())
        assertEquals(NMainActivity::class.java.name, next(setting)!!.component!!.className)
        // Logging out clears the login, starts the main screen and finishes settings.
        assertTrue(setting.isFinishing)
    }

    @Test
    fun n6_setNickname() {
        server.seedUser("13800000001", "secret123")
        signIn("13800000001")
        val set = launch(SetPersonalInfoActivity::class.java)
        set.binding.etNickname.setText("小王")
        set.binding.btnSetting.performClick()
        waitFor { set.isFinishing }
        assertEquals("小王", server.user("13800000001").nickname)
        // The nickname is saved both on the server and in the local user info.
        assertEquals("小王", UserInfoManager.getUserInfo().nickname)
    }
}
