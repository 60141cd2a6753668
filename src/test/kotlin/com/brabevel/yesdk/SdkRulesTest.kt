/*
 * Checks, on the splash load, how the SDK treats the ad server's answers: an answer with no slot,
 * an HTTP failure, a slot whose platform fails, a platform saved from an earlier load, and a
 * platform the SDK does not know. Each test sets the server's slots with server(...) and clears
 * saved platforms and ids with resetCache. It then loads and pumps the main looper until a
 * listener event is recorded. The assertions read the recorded events, the requests the server got
 * and the values kept in UESpUtils.
 */
package com.brabevel.yesdk

import adserver.AdServerStub
import adserver.AdServerStub.DRAW_STREAM
import adserver.AdServerStub.SPLASH
import com.brabevel.yesdk.ad.DrawStreamAd
import com.brabevel.yesdk.ad.SplashAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.UESpUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The rules every ad type shares (shown on the splash, the app's ad): server answers, retry, cache, unknown platform. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkRulesTest : SdkTestSupport() {
    /**
     * Each call makes a new activity; the splash goes into its box, and every listener call is
     * recorded in events.
     */
    private fun loadSplash() {
        val (a, box) = activity()
        SplashAd().setSplashConfig(a, AdPlacement.Builder().setAdId("p1").build())
            .loadSplashAd(box, rec(SplashListener::class.java))
    }

    private fun openingRequests() = AdServerStub.requests("ad/api/opening")

    @Test
    fun answerOtherThanCodeOneGoesToOnErrorWithoutRetry() {
        // With no slots, the answer has nothing to load.
        server()
        resetCache()
        loadSplash()
        waitEvent("onError")
        assertEquals("onError(0,no ad for $SPLASH)", events.single())
        // Only one request is made, so this answer is not retried.
        assertEquals(1, openingRequests().size)
    }

    @Test
    fun networkFailureRetriesOnceThenOnError() {
        val hits = AtomicInteger()
        // Port 0 takes a free port, and every path answers 500 with no body. Each hit is counted.
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        down.createContext("/") { it.sendResponseHeaders(500, -1); hits.incrementAndGet(); it.close() }
        down.start()
        // This is set after setUp's init, so only the load's requests reach this server.
        System.setProperty(AdServerStub.BASE_URL_PROPERTY, "http://127.0.0.1:${down.address.port}/")
        resetCache()
        // The finally stops the server even when waitEvent times out.
        try {
            loadSplash()
            waitEvent("onError")
        } finally {
            down.stop(0)
        }
        assertEquals("onError(500,出现网络问题)", events.single())
        // Two hits are the first request and a single retry.
        assertEquals(2, hits.get())
    }

    @Test
    fun failedPlatformIsRetriedWithLastPlatformAndTheNextAnswerLoads() {
        // GDT's slot "0" has no fill; the server's next slot after platform 2 is CSJ
        server(Triple(SPLASH, 2, "0"), Triple(SPLASH, 1, "1001"))
        resetCache()
        loadSplash()
        waitEvent("onAdShow")
        // The first request has no last_platform; the retry after platform 2 failed sends "2".
        assertEquals(listOf(null, "2"), openingRequests().map { it.params["last_platform"] })
        // The platform that then loaded, 1, is the one kept.
        assertEquals(1, UESpUtils.getInt(app, "splash_last_platform"))
    }

    @Test
    fun cachedPlatformLoadsAtOnceAndTheFreshAnswerIsOnlyKeptForNextTime() {
        server(Triple(SPLASH, 2, "2002"))
        resetCache()
        UESpUtils.saveInt(app, "splash_last_platform", 1)
        UESpUtils.saveString(app, "csj_splash_id", "1001")
        loadSplash()
        // The fresh answer still arrives and replaces the saved platform 1 with 2.
        waitFor { UESpUtils.getInt(app, "splash_last_platform") == 2 }
        waitEvent("onAdShow")
        // One more simulated second gives a late second show time to appear; only one onAdShow may
        // be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("onAdShow"), events)
        assertEquals("2002", UESpUtils.getString(app, "gdt_splash_id"))
    }

    @Test
    fun unusableCachedPlatformLoadsTheFreshAnswer() {
        server(Triple(DRAW_STREAM, 1, "1001"))
        // CSJ with a blank saved id, then a platform this SDK does not know
        for (platform in listOf(1, 3)) {
            // This clears events too, so each pass waits for its own onAdLoaded.
            resetCache()
            UESpUtils.saveInt(app, "draw_stream_last_platform", platform)
            UESpUtils.saveString(app, "csj_draw_stream_id", "")
            val (a, _) = activity()
            DrawStreamAd().setDrawStreamConfig(a, AdPlacement.Builder().setAdId("p1").build())
                .loadDrawStreamAd(rec(StreamAdListener::class.java))
            waitEvent("onAdLoaded")
        }
    }

    @Test
    fun unknownPlatformErrorsAtOnceAndIsNotKeptForTheNextLoad() {
        server(Triple(SPLASH, 3, "1001"))
        resetCache()
        loadSplash()
        waitEvent("onError")
        // 6011 is the first argument of the recorded onError.
        assertEquals(6011, (lastArgs["onError"]!![0]))
        assertEquals(1, openingRequests().size)
        // It is still 0 after resetCache's clear, so platform 3 was not saved.
        assertEquals(0, UESpUtils.getInt(app, "splash_last_platform"))
    }
}
