/*
 * Drives the ledger screens against the seeded server. Each test seeds users, ledgers or members,
 * signs in, opens a screen and acts on its views. It then checks either the intent the screen
 * started or the state held by the server and by UserInfoManager. Any check that depends on a
 * server reply waits with waitFor first. sharedText reads a share's text whether it was sent
 * directly or wrapped in a chooser.
 */
package obrevia.com.quickrecord.newui.accounts

import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import obrevia.com.quickrecord.bean.ledger.LedgerDetailRes
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newui.ledger.AddMemberActivity
import obrevia.com.quickrecord.newui.ledger.CreateLedgerActivity
import obrevia.com.quickrecord.newui.ledger.LedgerDetailActivity
import obrevia.com.quickrecord.newui.ledger.LedgerListActivity
import obrevia.com.quickrecord.newui.ledger.LedgerMemberActivity
import obrevia.com.quickrecord.newui.other.InviteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LedgerJobsTest : AccountsSupport() {
    /**
     * These are the log-in names, and n23 also types b as the account to add. Each test seeds only
     * the names it uses, all with the same password.
     */
    private val a = "13800000001"
    private val b = "13800000002"
    private val c = "13800000003"

    /**
     * Takes EXTRA_TEXT from the wrapped EXTRA_INTENT when the started intent is a chooser,
     * otherwise from the intent itself. The !! fails the test when nothing was shared.
     */
    private fun sharedText(i: Intent): String =
        ((i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: i).getStringExtra(Intent.EXTRA_TEXT))!!

    @Test
    fun n19_listLedgersAndOpenOne() {
        server.seedUser(a, "secret123")
        val work = server.seedLedger(a, "工厂", "车间")
        signIn(a)
        val list = launch(LedgerListActivity::class.java)
        list.binding.rvLedger.tapRow(1, 2)
        val detail = next(list)!!
        assertEquals(LedgerDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(work.id, detail.getParcelableExtra<LedgerRes>("ledger")!!.id)
    }

    @Test
    fun n20_createLedgerThenGoAddMembers() {
        server.seedUser(a, "secret123")
        signIn(a)
        val create = launch(CreateLedgerActivity::class.java)
        create.binding.etLedgerName.setText("二车间")
        create.binding.etRemark.setText("夜班")
        create.binding.btnSave.performClick()
        tapDialog(AlertDialog.BUTTON_POSITIVE)
        // single fails if saving made no ledger of that name, or more than one. The remark is
        // stored as the ledger's description.
        val made = server.ledgersOf(a).single { it.name == "二车间" }
        assertEquals("夜班", made.description)
        // The next intent is read only after the create screen finishes, so the member screen's
        // intent is already in place.
        waitFor { create.isFinishing }
        val members = next(create)!!
        assertEquals(LedgerMemberActivity::class.java.name, members.component!!.className)
        assertEquals(made.id, members.getParcelableExtra<LedgerDetailRes>("ledgerDetailRes")?.ledger?.id)
    }

    @Test
    fun n21_memberLeavesTheDefaultLedger() {
        server.seedUser(a, "secret123")
        server.seedUser(b, "secret123")
        val work = server.seedLedger(a, "工厂", "")
        server.seedMember(work.id, b)
        signIn(b)
        // Builds the ledger as b holds it, taking its member id from the second entry of the
        // server's member list. It is stored as the current ledger before the detail screen opens.
        val res = LedgerRes(work.id, work.name, "normal", "", server.members(work.id)[1].id, false)
        UserInfoManager.updateLedger(res)
        val detail = launch(LedgerDetailActivity::class.java, Intent().putExtra("ledger", res))
        assertEquals("退出账本", detail.binding.btnDelete.text.toString())
        detail.binding.btnDelete.performClick()
        tapDialog(AlertDialog.BUTTON_POSITIVE)
        waitFor { detail.isFinishing }
        // Leaving leaves one member entry, and b's default ledger becomes b's first remaining
        // ledger.
        assertEquals(1, server.members(work.id).size)
        assertEquals(server.ledgersOf(b)[0].id, UserInfoManager.getUserInfo().defaultLedgerId)
    }

    @Test
    fun n22_removeOneMemberAndTransferToAnother() {
        listOf(a, b, c).forEach { server.seedUser(it, "secret123") }
        // seedUser alone gives a a first ledger, so no seedLedger call is needed. With b and c
        // added, the list shows three rows.
        val mine = server.ledgersOf(a)[0]
        server.seedMember(mine.id, b)
        server.seedMember(mine.id, c)
        signIn(a)
        val screen = launch(LedgerMemberActivity::class.java)
        screen.binding.rvMembers.tapRow(1, 3)
        // The first menu action shrinks the list from three rows to two.
        menuAndConfirm(0)
        waitFor { screen.binding.rvMembers.adapter!!.itemCount == 2 }
        screen.binding.rvMembers.tapRow(1, 2)
        // The second menu action hands the ledger to c, and the wait ends once c sees it with c as
        // creator. The final member set of a and c shows that b was the one removed and that a
        // stays after the handover.
        menuAndConfirm(1)
        waitFor { server.ledgersOf(c).any { it.id == mine.id && it.creatorUserId == server.user(c).id } }
        assertEquals(setOf(server.user(a).id, server.user(c).id), server.members(mine.id).map { it.userId }.toSet())
    }

    @Test
    fun n23_addMemberByPhone() {
        server.seedUser(a, "secret123")
        server.seedUser(b, "secret123")
        signIn(a)
        UserInfoManager.setNickname("老王")
        val members = launch(LedgerMemberActivity::class.java)
        // The add button becomes visible only once the member screen has loaded, so the click
        // waits for it.
        waitFor { members.binding.btnAdd.visibility == android.view.View.VISIBLE }
        members.binding.btnAdd.performClick()
        val add = launch(AddMemberActivity::class.java, next(members)!!)
        add.binding.etUsername.setText(b)
        add.binding.btnSave.performClick()
        val ledgerId = UserInfoManager.getUserInfo().defaultLedgerId
        // Adding b shows on both sides: the default ledger has two members and is among b's own
        // ledgers.
        waitFor { server.members(ledgerId).size == 2 }
        assertTrue(server.ledgersOf(b).any { it.id == ledgerId })
    }

    @Test
    fun n24_shareLedgerInviteAsText() {
        server.seedUser(a, "secret123")
        signIn(a)
        val members = launch(LedgerMemberActivity::class.java)
        waitFor { members.binding.btnAdd.visibility == android.view.View.VISIBLE }
        // Item 2 on the member screen shares an invite whose text carries the current default
        // ledger id.
        members.onItemClicked(2)
        waitFor { shadowOf(members).peekNextStartedActivity() != null }
        assertTrue(sharedText(next(members)!!).contains("ledgerId=" + UserInfoManager.getUserInfo().defaultLedgerId))
    }

    @Test
    fun n25_invitePageLoadsAndSharesTheInviteLink() {
        server.seedUser(a, "secret123")
        signIn(a)
        val invite = launch(InviteActivity::class.java, Intent())
        waitFor { shadowOf(invite.binding.webView).lastLoadedUrl == server.inviteDetailUrl }
        // A volume key reaches the page's key listener as View.dispatchKeyEvent hands it on (the stand-in WebView does not).
        val onKey = ReflectionHelpers.getField<View.OnKeyListener>(ReflectionHelpers.getField(invite.binding.webView, "mListenerInfo"), "mOnKeyListener")
        // Calls the listener directly with a volume-up press; the page must stay open afterwards.
        onKey.onKey(invite.binding.webView, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertFalse(invite.isFinishing)
        // Item 2 on the invite page shares a link that ends with a's user id as the inviter.
        invite.onItemClicked(2)
        assertTrue(sharedText(next(invite)!!).endsWith("invite?inviter=" + server.user(a).id))
    }
}
