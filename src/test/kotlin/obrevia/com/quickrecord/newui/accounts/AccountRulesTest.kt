/*
 * Checks refusal rules on account and ledger screens. A slider drag that misses loads a new puzzle
 * and leaves the user signed out. A blank ledger name is refused without being sent. A member who
 * did not create a ledger cannot remove members. Deleting a ledger that has members first offers
 * LedgerMemberActivity, and only then deletes. State is seeded on AppServerStub and checked there.
 */
package obrevia.com.quickrecord.newui.accounts

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newui.ledger.CreateLedgerActivity
import obrevia.com.quickrecord.newui.ledger.LedgerDetailActivity
import obrevia.com.quickrecord.newui.ledger.LedgerMemberActivity
import obrevia.com.quickrecord.newui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountRulesTest : AccountsSupport() {
    private val a = "13800000001"
    private val b = "13800000002"

    @Test
    fun failedSliderCheckLoadsANewPictureAndDoesNotLogIn() {
        server.seedUser(a, "secret123")
        val login = launch(LoginActivity::class.java)
        // The piece is dropped 40 px past its cut-out, so the check fails.
        login.logIn(a, "secret123", sliderOffset = 40)
        val first = server.lastOtpKey()
        // A new OTP key means the server handed out a fresh puzzle.
        waitFor { server.lastOtpKey() != first }
        assertFalse(UserInfoManager.isLogin())
        assertFalse(login.isFinishing)
    }

    @Test
    fun emptyLedgerNameIsNotSent() {
        server.seedUser(a, "secret123")
        signIn(a)
        val create = launch(CreateLedgerActivity::class.java)
        create.binding.etRemark.setText("夜班")
        create.binding.btnSave.performClick()
        assertEquals("账本名称不能为空", lastToast())
        // Still just the one ledger that the seeded user starts with.
        assertEquals(1, server.ledgersOf(a).size)
    }

    @Test
    fun aMemberWhoIsNotTheCreatorCannotRemoveMembers() {
        server.seedUser(a, "secret123")
        server.seedUser(b, "secret123")
        val mine = server.ledgersOf(a)[0]
        server.seedMember(mine.id, b)
        signIn(b)
        // Makes a's ledger the current one, passing the id of the second member, the one seeded
        // for b.
        UserInfoManager.updateLedger(LedgerRes(mine.id, mine.name, "default", "", server.members(mine.id)[1].id, false))
        val screen = launch(LedgerMemberActivity::class.java)
        screen.binding.rvMembers.tapRow(0, 2)
        // The add button is hidden for b.
        assertEquals(View.GONE, screen.binding.btnAdd.visibility)
        menuAndConfirm(0)
        waitFor { lastToast() == "只有账本创建者可以操作成员" }
        // The server still holds both members, and the list below still shows both rows.
        assertEquals(2, server.members(mine.id).size)
        assertEquals(2, screen.binding.rvMembers.adapter!!.itemCount)
    }

    @Test
    fun deletingALedgerWithMembersOffersTransferFirst() {
        server.seedUser(a, "secret123")
        server.seedUser(b, "secret123")
        val work = server.seedLedger(a, "工厂", "")
        server.seedMember(work.id, b)
        signIn(a)
        // The ledger is passed with the id of its first member, the one for a.
        val res = LedgerRes(work.id, work.name, "normal", "", server.members(work.id)[0].id, true)
        val detail = launch(LedgerDetailActivity::class.java, Intent().putExtra("ledger", res))
        // The member count text must first show both members.
        waitFor { detail.binding.tvMembers.text.toString() == "查看账本成员(共2人)" }
        detail.binding.btnDelete.performClick()
        // The neutral button leads to the member screen rather than deleting.
        tapDialog(AlertDialog.BUTTON_NEUTRAL)
        assertEquals(LedgerMemberActivity::class.java.name, next(detail)!!.component!!.className)
        detail.binding.btnDelete.performClick()
        // The positive button goes ahead with the delete.
        tapDialog(AlertDialog.BUTTON_POSITIVE)
        waitFor { detail.isFinishing }
        // Only the default ledger the seeded user started with remains.
        assertEquals(listOf("我的账本"), server.ledgersOf(a).map { it.name })
    }
}
