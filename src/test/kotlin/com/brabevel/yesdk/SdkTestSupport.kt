package com.brabevel.yesdk

import adserver.AdServerStub
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.business.YOUECustomController
import com.brabevel.yesdk.utils.UESpUtils
import obrevia.com.quickrecord.LooperSupport
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Shared by the SDK tests: the ad-server stand-in, SDK init, a main-looper wait (LooperSupport's) and recording listeners. */
abstract class SdkTestSupport : LooperSupport() {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A copy-on-write list: waitFor iterates over a snapshot while listener calls append.
     */
    val events = CopyOnWriteArrayList<String>()
    /**
     * Only the latest arguments per method name are kept; a repeated call overwrites them.
     */
    val lastArgs = HashMap<String, Array<Any?>>()

    /** Before each test: a server with the networks but no slots, and the SDK initialised against it. */
    @Before
    fun setUp() {
        server()
        initSdk()
    }

    /**
     * Each slot is (path, platform, slot id). unitId applies to every slot, and jumpWay goes to
     * the own ad.
     */
    fun server(vararg slots: Triple<String, Int, String>, jumpWay: Int = 1, unitId: String? = null) {
        val c = AdServerStub.Config().ownAd(jumpWay, null)
        NETWORKS.forEach { (k, v) -> c.network(k, v) }
        slots.forEach { c.slot(it.first, it.second, it.third, unitId) }
        AdServerStub.start(c)
    }

    /** initSDK against a running server; waits until the network ids are cached. */
    fun initSdk() {
        // a fresh app and storage per test: the once-per-process init flag goes back to unset
        com.brabevel.yesdk.comm.holder.YYAdManagerHolder::class.java.getDeclaredField("_isInit").apply { isAccessible = true }.setBoolean(null, false)
        // App id "app1" matches the "ye_id" that resetCache writes back.
        YOUEAdSdk.initSDK(app, YOUEAdManager.Builder().appId("app1").appName("t")
            .setCustomController(object : YOUECustomController() {}).build())
        // Init counts as done once "ks_id" is cached.
        waitFor { UESpUtils.getString(app, "ks_id") != null }
    }

    /** A fresh start for the next load: no cached platform, app id kept. */
    fun resetCache() {
        // clearAll also removes "ye_id", so it is saved again next.
        UESpUtils.clearAll(app)
        UESpUtils.saveString(app, "ye_id", "app1")
        events.clear()
    }

    /** Runs one load per platform against a server that answers [path] with that platform (slot id "1001"). */
    fun eachPlatform(path: String, platforms: List<Int>, load: (Activity, FrameLayout) -> Unit) {
        for (p in platforms) {
            // Platform 5 also needs a unit id.
            server(Triple(path, p, "1001"), unitId = if (p == 5) "2001" else null)
            resetCache()
            // Added after resetCache cleared events, so each platform's record starts with its
            // number.
            events += "platform $p"
            val (a, box) = activity()
            load(a, box)
        }
    }

    fun activity(): Pair<Activity, FrameLayout> {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val box = FrameLayout(a)
        // -1 is MATCH_PARENT both ways: the box fills the window.
        a.setContentView(box, ViewGroup.LayoutParams(-1, -1))
        showWindow(a)
        // Runs the pending main-looper work without moving the clock.
        idle(0)
        return a to box
    }

    override fun timeoutDetail() = "events: $events; requests: ${AdServerStub.requests()}"

    fun waitEvent(name: String) = waitFor { events.any { it.startsWith(name) } }

    /** A listener of any SDK listener interface that records each call as "name(args)"; onLoaded views go into box. */
    @Suppress("UNCHECKED_CAST")
    fun <T> rec(type: Class<T>, box: ViewGroup? = null): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { p, m, a ->
        when (m.name) {
            "hashCode" -> System.identityHashCode(p)
            "equals" -> p === a?.get(0)
            "toString" -> "rec"
            else -> {
                // Only onLoaded adds to box, and only when its first argument is a View.
                if (m.name == "onLoaded") (a?.get(0) as? View)?.let { v -> box?.addView(v) }
                lastArgs[m.name] = a ?: arrayOf()
                // For example "onError(0,no ad)". A call with no arguments records just its name.
                events += m.name + (a?.joinToString(",", "(", ")") ?: "")
                null
            }
        }
    } as T

    @After
    fun stopServer() = AdServerStub.stop()

    companion object {
        val NETWORKS = mapOf("1" to "5001", "2" to "5002", "4" to "5004", "5" to "5005", "5_key" to "k5",
            "7" to "5007", "8" to "5008", "9" to "5009")
    }
}
