/*
 * Runs the ad SDK end to end under Robolectric against a stub ad server. Each case points the stub
 * at an ad type, a platform number and a slot id, calls resetCache, then loads through the public
 * ad class with listeners made by rec. It waits on the recorded callback names with waitEvent or
 * reads them from events and lastArgs. eachPlatform repeats a body for every listed platform with
 * a fresh activity and container, so a platform left out of a list is not exercised for that ad
 * type.
 */
package com.brabevel.yesdk

import adserver.AdServerStub
import adserver.AdServerStub.BANNER
import adserver.AdServerStub.DRAW_STREAM
import adserver.AdServerStub.FULL_SCREEN
import adserver.AdServerStub.INTERSTITIAL
import adserver.AdServerStub.REWARD
import adserver.AdServerStub.SPLASH
import adserver.AdServerStub.STREAM
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.brabevel.yesdk.ad.BannerAd
import com.brabevel.yesdk.ad.DrawStreamAd
import com.brabevel.yesdk.ad.FullVideoAd
import com.brabevel.yesdk.ad.InterstitialAd
import com.brabevel.yesdk.ad.RewardVideoAd
import com.brabevel.yesdk.ad.SplashAd
import com.brabevel.yesdk.ad.StreamAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.core.view.YYWebViewActivity
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.comm.holder.MTGAdManagerHolder
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.comm.holder.YYAdManagerHolder
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.FullVideoListener
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.listener.RewardListener
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.UESpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** S1-S9: each ad type from its public call to its listener, through every platform the server may name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkJobsTest : SdkTestSupport() {
    /**
     * Asks for one ad in slot p1. twoAds asks for two, so the stream tests get a batch whose first
     * and last ads differ.
     */
    private val placement = AdPlacement.Builder().setAdId("p1").build()
    private val twoAds = AdPlacement.Builder().setAdId("p1").setAdCount(2).build()

    @Test
    fun s1_initCachesNetworkIdsStartsHoldersAndMakesDeviceId() {
        // Waits until the device id is stored and two of the holders report init before checking
        // anything else, since the later asserts depend on that setup having finished.
        waitFor { UESpUtils.getString(app, "yy_d_id") != null && TTAdManagerHolder.isInit && MTGAdManagerHolder.isInit }
        // The network ids must be cached in preferences under these keys once init completes, and
        // the expected strings must match the stub's answer.
        assertEquals("5005,k5", UESpUtils.getString(app, "mtg_id"))
        assertEquals("5008", UESpUtils.getString(app, "imb_id"))
        assertTrue(KSAdManagerHolder.isInit)
        assertTrue(YYAdManagerHolder.isInit)
        // "<device id>_<DID from ad/apiinit/device>"
        assertTrue(UESpUtils.getString(app, "yy_d_id")!!.matches(Regex("\\w+_d\\d+")))
    }

    /**
     * Splash uses click type 2 with shake on every listed platform. Passing needs only onAdShow,
     * not a click.
     */
    @Test
    fun s2_splash() = eachPlatform(SPLASH, listOf(1, 2, 4, 6, 7, 8, 9, 10, 11)) { a, box ->
        // click type 2 with shake: the own splashes add the jump/shake button (YYGifView, shake sensor)
        val shake = AdPlacement.Builder().setAdId("p1").setSplashClickType(2).openShake(true).build()
        SplashAd().setSplashConfig(a, shake).loadSplashAd(box, rec(SplashListener::class.java))
        waitEvent("onAdShow")
    }

    /**
     * The banner list adds platform 5 and drops 7 and 9 compared with splash; each list names the
     * platforms that ad type is checked on.
     */
    @Test
    fun s3_banner() = eachPlatform(BANNER, listOf(1, 2, 4, 5, 6, 8, 10, 11)) { a, box ->
        BannerAd().setBannerConfig(a, placement).loadAdBanner(rec(BannerAdListener::class.java, box))
        waitEvent("onShow")
    }

    @Test
    fun s3_closedOwnBannerReportsNoSecondShow() {
        // Third element is the slot id: a non-empty id here, while the empty-id test passes an
        // empty string.
        server(Triple(BANNER, 6, "1001"))
        resetCache()
        val (a, box) = activity()
        BannerAd().setBannerConfig(a, placement).loadAdBanner(rec(BannerAdListener::class.java, box))
        waitEvent("onShow")
        // Taps the close button of the platform-6 banner. After a short idle, the show and close
        // events must be exactly one onShow then one onClosed, so closing must not lead to a
        // second show.
        a.findViewById<android.view.View>(R.id.yy_iv_cancel).performClick()
        idle(100)
        assertEquals(listOf("onShow", "onClosed"), events.filter { it == "onShow" || it == "onClosed" })
    }

    @Test
    fun s4_interstitial() = eachPlatform(INTERSTITIAL, listOf(1, 2, 4, 8, 9, 10, 11)) { a, _ ->
        val ad = InterstitialAd().setInterstitialAdConfig(a, placement)
        ad.loadInterstitialAd(rec(InterstitialAdListener::class.java))
        // show is only called after onAdCached, so these cases test a cached ad being shown.
        waitEvent("onAdCached")
        ad.show()
        waitEvent("onAdShow")
    }

    @Test
    fun s4_backKeyOnTheInMobiDialogUnpinsTheOrientation() {
        server(Triple(INTERSTITIAL, 8, "1001"))
        resetCache()
        val (a, _) = activity()
        val ad = InterstitialAd().setInterstitialAdConfig(a, placement)
        ad.loadInterstitialAd(rec(InterstitialAdListener::class.java))
        waitEvent("onAdCached")
        ad.show()
        waitEvent("onAdShow")
        // Back on the latest dialog must close the ad and leave the activity's requested
        // orientation as unspecified.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed()
        waitEvent("onAdClosed")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.requestedOrientation)
    }

    @Test
    fun s5_fullVideo() = eachPlatform(FULL_SCREEN, listOf(1, 2, 5, 7, 9)) { a, _ ->
        val ad = FullVideoAd().setVideoConfig(a, placement)
        ad.loadFullVideo(rec(FullVideoListener::class.java))
        waitEvent("onAdCached")
        ad.show()
        waitEvent("onAdClosed")
    }

    @Test
    fun s6_rewardVideo() = eachPlatform(REWARD, listOf(1, 2, 4, 5, 7, 9)) { a, _ ->
        val ad = RewardVideoAd().setRewardConfig(a, placement)
        ad.loadRewardVideo(rec(RewardListener::class.java))
        waitEvent("onVideoCached")
        ad.show()
        // Passing needs both the reward and the close callback; waitEvent is called for each in
        // turn.
        waitEvent("onReward")
        waitEvent("onClosed")
    }

    /** S5, S6: show() called from the loaded callback plays the ad. */
    @Test
    fun s5_s6_showFromLoadedCallback() {
        eachPlatform(FULL_SCREEN, listOf(1, 9)) { a, _ ->
            val ad = FullVideoAd().setVideoConfig(a, placement)
            // Kotlin delegation keeps every recorded callback and overrides only onAdLoaded, so
            // show runs from inside the load callback. Reward names its hook onADLoaded.
            ad.loadFullVideo(object : FullVideoListener by rec(FullVideoListener::class.java) { override fun onAdLoaded() = ad.show() })
            waitEvent("onAdClosed")
        }
        eachPlatform(REWARD, listOf(1, 9)) { a, _ ->
            val ad = RewardVideoAd().setRewardConfig(a, placement)
            ad.loadRewardVideo(object : RewardListener by rec(RewardListener::class.java) { override fun onADLoaded() = ad.show() })
            waitEvent("onClosed")
        }
    }

    @Test
    fun s7_stream() = eachPlatform(STREAM, listOf(1, 2, 9)) { a, box ->
        StreamAd().setStreamConfig(a, twoAds).loadStreamAd(rec(StreamAdListener::class.java))
        showFirstStreamAd(box)
    }

    @Test
    fun s8_drawStream() = eachPlatform(DRAW_STREAM, listOf(1, 9)) { a, box ->
        DrawStreamAd().setDrawStreamConfig(a, twoAds).loadDrawStreamAd(rec(StreamAdListener::class.java))
        showFirstStreamAd(box)
    }

    /** Shows the first ad of a batch of two; the second ad's own listener must not take the first ad's events. */
    private fun showFirstStreamAd(box: FrameLayout) {
        waitEvent("onAdLoaded")
        @Suppress("UNCHECKED_CAST")
        val ads = lastArgs["onAdLoaded"]!![0] as List<StreamAdExpress>
        val ad = ads.first()
        ad.setStreamAdInteractionListener(rec(StreamAdInteractionListener::class.java))
        // The second ad gets a silent listener. If the first ad's events reached it instead of the
        // recorded one, onAdShow would never be recorded and the wait would fail.
        ads.last().setStreamAdInteractionListener(object : StreamAdInteractionListener {
            override fun onAdClicked() {}
            override fun onAdShow() {}
            override fun onAdClosed() {}
            override fun onRenderSuccess() {}
            override fun onRenderFailed(code: Int, msg: String?) {}
        })
        // render comes before the view is added to the container, and onAdShow is awaited only
        // after the view is attached.
        ad.render()
        box.addView(ad.getStreamView())
        waitEvent("onAdShow")
    }

    /** S9: the in-app page loads no http content into https pages, and a download no app can open leaves it running. */
    @Test
    fun s9_webPageBlocksMixedContentAndOutlivesAnUnopenedDownload() {
        // Opens the SDK's web page activity with the landing URL passed as the yy_url extra.
        val intent = Intent(app, YYWebViewActivity::class.java).putExtra("yy_url", "https://ads.example/landing")
        val page = Robolectric.buildActivity(YYWebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.yy_web_view)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // With checkActivities(true), starting an activity that nothing can handle throws, so the
        // APK download below checks that the page survives that case.
        shadowOf(app).checkActivities(true)
        // Simulates the WebView starting an APK download with an empty user agent and content
        // disposition and a length of 1.
        shadowOf(web).downloadListener.onDownloadStart("https://ads.example/app.apk", "", "", "application/vnd.android.package-archive", 1L)
        assertFalse(page.isFinishing)
    }

    /** S2, S3: a slot without an id ends in the listener's onError instead of leaving it waiting. */
    @Test
    fun s2_s3_slotWithoutIdReportsError() {
        // Each platform in turn gets an empty slot id, and the load must end in onError rather
        // than waiting forever.
        for (p in listOf(1, 2, 6, 9, 10, 11)) {
            server(Triple(SPLASH, p, ""))
            resetCache()
            val (a, box) = activity()
            SplashAd().setSplashConfig(a, placement).loadSplashAd(box, rec(SplashListener::class.java))
            waitEvent("onError")
        }
        for (p in listOf(6, 10)) {
            server(Triple(BANNER, p, ""))
            resetCache()
            BannerAd().setBannerConfig(activity().first, placement).loadAdBanner(rec(BannerAdListener::class.java))
            waitEvent("onError")
        }
    }

    /** S9: own-ad (6) click ways by jump_way, then the personalise (11) download dialog and its APK download. */
    @Test
    fun s9_ownAdClickThroughAndDownload() {
        // jump_way 1 must start the in-app page, 2 an ACTION_VIEW intent, and 3 no activity at
        // all.
        for (way in 1..3) {
            server(Triple(BANNER, 6, "1001"), jumpWay = way)
            resetCache()
            val (a, box) = activity()
            BannerAd().setBannerConfig(a, placement).loadAdBanner(rec(BannerAdListener::class.java, box))
            waitEvent("onShow")
            a.findViewById<android.view.View>(R.id.yy_iv_banner).performClick()
            waitEvent("onClicked")
            val started = shadowOf(a).nextStartedActivity
            when (way) {
                1 -> {
                    assertEquals(YYWebViewActivity::class.java.name, started.component!!.className)
                    // The started page is also brought up from the ad's intent, so its creation
                    // with that intent is exercised.
                    Robolectric.buildActivity(YYWebViewActivity::class.java, started).setup()
                }
                2 -> assertEquals(Intent.ACTION_VIEW, started.action)
                3 -> assertEquals(null, started)
            }
        }
        // a shake on the own splash's shake button clicks through too (jump_way 1: in-app page)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // An accelerometer is added to the shadow sensor manager so the splash's shake listener
        // has a sensor to register on.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        server(Triple(SPLASH, 6, "1001"))
        resetCache()
        val (s, splashBox) = activity()
        SplashAd().setSplashConfig(s, AdPlacement.Builder().setAdId("p1").setSplashClickType(2).openShake(true).build())
            .loadSplashAd(splashBox, rec(SplashListener::class.java))
        waitEvent("onAdShow")
        // A single reading of 40 on x with gravity on z is the shake. It must produce onAdClicked
        // and start the in-app page.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(40f, 0f, 9.8f)).build())
        waitEvent("onAdClicked")
        assertEquals(YYWebViewActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        server(Triple(BANNER, 11, "1001"))
        resetCache()
        val (a, box) = activity()
        BannerAd().setBannerConfig(a, placement).loadAdBanner(rec(BannerAdListener::class.java, box))
        waitEvent("onShow")
        a.findViewById<android.view.View>(R.id.yy_iv_banner).performClick()
        // Tapping the platform-11 banner opens a dialog. Confirming it must send the appdlr report
        // and make exactly one request under ad/apk/.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.yy_btn_confirm).performClick()
        // The report arrives asynchronously, so the test polls the stub's request log before
        // counting APK requests.
        waitFor { AdServerStub.requests("ad/apireport/appdlr").isNotEmpty() }
        assertEquals(1, AdServerStub.requests().count { it.path.startsWith("ad/apk/") })
    }
}
