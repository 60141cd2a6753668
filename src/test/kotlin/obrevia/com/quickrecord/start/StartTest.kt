/*
 * Checks the launch path from the launcher activity. Declining privacy finishes the splash without
 * starting anything. Agreeing stores the consent and sync flags and leads to NMainActivity. Once a
 * local product type exists, the next launch leads to MainActivity. With is_new_version set, the
 * launch's intent builds NMainActivity, and resuming it more than 30 minutes after pausing starts
 * SplashAdActivity. Before each test, both servers start fresh and product types and preferences
 * are emptied; afterwards, screens are closed and the servers stop.
 */
package obrevia.com.quickrecord.start

import adserver.AdServerStub
import com.blankj.utilcode.util.SPUtils
import obrevia.com.quickrecord.application.MyApp
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.newui.SplashAdActivity
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import quickrecord.server.AppServerStub

/** A0: privacy consent, splash, the main screen by jumpMain()'s rule, the splash again after 30 min away. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use opens a new DAO session.
     */
    private val types get() = GreenDaoManager.getInstance().newSession.productTypeDao

    private lateinit var server: AppServerStub

    /**
     * Clearing preferences removes the stored consent, so every test meets the privacy dialog.
     */
    @Before fun setUp() { server = AppServerStub.start(); AdServerStub.start(AdServerStub.Config()); types.deleteAll(); SPUtils.getInstance().clear() }
    @After fun tearDown() { StartSupport.closeScreens(); server.stop(); AdServerStub.stop(); types.deleteAll() }

    @Test
    fun declineClosesSplash() {
        val splash = StartSupport.launch()
        StartSupport.answerPrivacy(false)
        assertTrue(splash.isFinishing)
        // Declining starts no further screen.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun consentOnceThenMainScreenByLocalData() {
        val splash = StartSupport.launch()
        StartSupport.answerPrivacy(true)
        assertEquals(NMainActivity::class.java.name, StartSupport.followSplash(splash).component!!.className)
        assertTrue(SPUtils.getInstance().getBoolean("AGREE_PRIVACY_POLICY") && SPUtils.getInstance().getBoolean("sync_data"))
        // Inserted only after the first launch, so that launch saw no local types.
        types.insert(ProductType().apply { productType = "A" })
        // asked once: the second launch goes on without an answer; local product types open the old main screen
        val old = StartSupport.followSplash(StartSupport.launch())
        assertEquals(MainActivity::class.java.name, old.component!!.className)
        SPUtils.getInstance().put("is_new_version", true)
        val main = Robolectric.buildActivity(NMainActivity::class.java, StartSupport.followSplash(StartSupport.launch())).setup()
        // after 30 min in the background the splash shows again
        shadowOf(main.get()).clearNextStartedActivities()
        main.pause()
        // Backdates preMillis by 31 × 60,000 = 1,860,000 ms, one minute past the half hour,
        // between pause and resume.
        ReflectionHelpers.setField(MyApp.getInstance(), "preMillis", System.currentTimeMillis() - 31 * 60_000L)
        main.resume()
        assertEquals(SplashAdActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }
}
