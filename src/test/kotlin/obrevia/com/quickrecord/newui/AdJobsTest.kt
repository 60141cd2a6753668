/*
 * Opens NMainActivity with the ad server answering a banner slot and a reward slot. It checks the
 * exit dialog's banner, the reward video behind its exit-later button, and the banner on the My
 * tab. Every wait pumps the main looper through waitFor.
 */
package obrevia.com.quickrecord.newui

import adserver.AdServerStub
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.newui.main.NewMyFragment
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** N28, N30: the exit dialog's banner and its "exit later" reward video; the "My" tab's banner. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest : NewgenSupport() {
    @Before
    fun startAds() {
        AdServerStub.start(AdServerStub.Config().ownAd(1, null).network("1", "5001")
            .slot(AdServerStub.BANNER, 6, "1001").slot(AdServerStub.REWARD, 1, "1001"))
    }

    @After
    fun stopAds() = AdServerStub.stop()

    @Test
    fun n28_exitDialogShowsABannerAndExitLaterPlaysTheRewardVideo() {
        val a = Robolectric.buildActivity(NMainActivity::class.java).setup().get()
        // Back is pressed only once the activity's isLoaded field, read by reflection, is true.
        waitFor { ReflectionHelpers.getField<Boolean>(a, "isLoaded") }
        a.onBackPressed()
        val d = ShadowDialog.getLatestDialog()
        // The banner counts as shown once a view is added to the dialog's container.
        waitFor { d.findViewById<FrameLayout>(R.id.fl_container).childCount > 0 }
        d.findViewById<View>(R.id.btn_exit_later).performClick()
        waitFor { a.window.decorView.findViewWithTag<View>("skip") != null }
        // While the video with its skip view is up, the activity has not finished. It finishes
        // after that, as the next wait needs.
        assertFalse(a.isFinishing)
        waitFor { a.isFinishing }
    }

    @Test
    fun n30_myTabShowsABanner() {
        val a = Robolectric.buildActivity(NMainActivity::class.java).setup().get()
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_notifications
        val my = a.frag<NewMyFragment>()
        waitFor { my.requireView().findViewById<FrameLayout>(R.id.fl_ad_container).childCount > 0 }
    }
}
