package obrevia.com.quickrecord.start

import adserver.AdServerStub
import android.app.Activity
import android.content.Intent
import android.widget.Button
import obrevia.com.quickrecord.LooperSupport
import obrevia.com.quickrecord.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import quickrecord.server.AppServerStub

/** The stand-in servers, the launcher intent and a main-looper wait (LooperSupport's), shared by AppStart and StartTest. */
object StartSupport : LooperSupport() {
    private var server: AppServerStub? = null

    /** Both stand-ins: an own splash ad (platform 6) and own banners. */
    fun startServers() {
        server = AppServerStub.start()
        AdServerStub.start(AdServerStub.Config().ownAd(1, null)
            .slot(AdServerStub.SPLASH, 6, "801").slot(AdServerStub.BANNER, 6, "802"))
    }

    fun stopServers() {
        closeScreens()
        server?.stop()
        AdServerStub.stop()
    }

    /** Launches what the manifest names for MAIN/LAUNCHER, as the home screen would. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! fails here if the manifest has no MAIN/LAUNCHER activity in this package.
        val info = app.packageManager.resolveActivity(main, 0)!!.activityInfo
        // Naming the class makes the intent explicit, which start() needs because it reads the
        // component.
        return start(main.setClassName(info.packageName, info.name))
    }

    /** Starts the activity an Intent names and marks its window visible (Robolectric never does). */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        showWindow(a)
        idle(0)
        return a
    }

    fun answerPrivacy(agree: Boolean) {
        // The privacy dialog must be the latest dialog shown; with no dialog, getLatestDialog() is
        // null and this throws.
        ShadowDialog.getLatestDialog().findViewById<Button>(if (agree) R.id.btn_agree else R.id.btn_disagree).performClick()
        idle(0)
    }

    override fun timeoutDetail() = "ad requests: ${AdServerStub.requests()}"

    /** The splash's way on: waits for it to finish and returns the screen it started. */
    fun followSplash(splash: Activity): Intent {
        waitFor { splash.isFinishing }
        // Null if the splash finished without starting another screen.
        return shadowOf(splash).nextStartedActivity
    }
}
