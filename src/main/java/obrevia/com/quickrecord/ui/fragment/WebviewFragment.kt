/*
 * Hosts a tabbed shopping page inside a WebView, with a floating action menu for a help dialog and
 * an orders page. onViewCreated builds the tabs, finds the views and wires the menu.
 * onActivityCreated then runs initView to attach the WebView clients and loads the initial
 * promotion page. Tab selection reloads the same WebView with the URL at the tab's index, and page
 * navigation, downloads, geolocation prompts and edge swipes are handled by the clients and
 * listeners initView installs.
 */
package obrevia.com.quickrecord.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lilei.springactionmenu.ActionMenu
import com.lilei.springactionmenu.OnActionItemClickListener
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.application.MyApp
import obrevia.com.quickrecord.base.BaseFragment
import obrevia.com.quickrecord.ui.activity.WebviewActivity
import obrevia.com.quickrecord.ui.fragment.dialog.FAQDialogFragment
import obrevia.com.quickrecord.util.WebViewManager

import kotlinx.android.synthetic.main.fragment_webview.*

class WebviewFragment : BaseFragment() {
    // Stays null until onViewCreated finds the view, and every use goes through a safe call, so
    // any call made before then does nothing.
    private var wv: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Indexed by tab position in onTabSelected, so entry 0 belongs to the first title below,
        // entry 1 to the second and entry 2 to the third.
        val urls = arrayOf(
            "https://mobile.yangkeduo.com/duo_today_burst.html?pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2",
            "https://mobile.yangkeduo.com/duo_theme_activity.html?themeId=7602&pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2",
            "https://mobile.yangkeduo.com/duo_scratch_card.html?pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&range_items=2%3A100%3A1000&duoduo_type=2")

        // Tabs are added before the selection listener is registered, so the first tab being
        // selected on insertion loads nothing. The first page comes from onActivityCreated
        // instead.
        arrayOf("今日爆款",
                "包邮专场",
                "抽免单"
        ).forEach {
            tabLayout.addTab(tabLayout.newTab().setText(it))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position indexes urls, so the tab titles and urls must stay in the same
                // order and length. A null tab falls back to the first URL.
                wv?.loadUrl(urls[tab?.position ?: 0])
            }
        })

        wv = view.findViewById(R.id.wv)
        progressBar = view.findViewById(R.id.progressBar)

        val actionMenu = view.findViewById<ActionMenu>(R.id.actionMenu)
        actionMenu.addView(obrevia.com.quickrecord.R.drawable.ic_question)
        actionMenu.addView(obrevia.com.quickrecord.R.drawable.ic_shopping_cart)
        actionMenu.setItemClickListener(object : OnActionItemClickListener {
            override fun onItemClick(index: Int) {
                // Index 1 shows the FAQ dialog and index 2 opens the orders page, while any other
                // index is ignored. commitAllowingStateLoss lets the dialog be added even after
                // the fragment's state has been saved, where commit would throw.
                when(index){
                    1 ->{
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.add(FAQDialogFragment(), "FAQDialogFragment")
                        transaction.commitAllowingStateLoss()
                    }
                    2 ->{
                        // The orders page opens in its own activity rather than this WebView, so
                        // the tab content and its back history are left as they were.
                        startActivity(Intent(activity, WebviewActivity::class.java).apply {
                            putExtra("url", "https://mobile.yangkeduo.com/orders.html")
                            putExtra("title", "我的订单")
                        })
                    }
                }
            }

            override fun onAnimationEnd(isEnd: Boolean) {
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run after onViewCreated has assigned wv and progressBar, because initView and the
        // load below only act on non-null views.
        initView()
        wv?.loadUrl("https://mobile.yangkeduo.com/promotion_op.html?type=27&id=116254&pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2")
        // Back presses step through the WebView's history first. Once there is no history left,
        // the listener returns false and the key goes on to the activity's normal back handling.
        wv?.setOnKeyListener { _, keyCode, event ->
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (wv != null && wv!!.canGoBack()) {
                            wv?.goBack()
                            return@setOnKeyListener true
                        }
                    }
                    else -> {

                    }
                }
            }
            // Reached for key-up events, other keys, and a back press with nothing to go back to,
            // none of which are consumed.
            false
        }
    }

    private fun initView() {
        if (wv != null && progressBar != null) {
            // The clients assigned below are set after this call, so they are the ones the WebView
            // ends up using.
            WebViewManager(activity, wv, progressBar)
        }
        // Downloads are not handled in the WebView. Each download URL is handed to an external
        // viewer through openSystemBrowser.
        wv?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> openSystemBrowser(url) }
        wv?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar?.progress = newProgress
                // The bar is hidden once a load finishes. shouldOverrideUrlLoading shows it again
                // when the next navigation starts.
                if (newProgress == 100) {
                    progressBar?.visibility = View.GONE
                }
            }

            // Confirming at once and returning true suppresses the default alert dialog, so the
            // page's script carries on without showing the message.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                result.confirm()
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                if (isSystemLocationEnable()) {
                    // No page gets the location without the user's consent, and no answer is
                    // retained.
                    AlertDialog.Builder(requireContext())
                            .setMessage("$origin 请求获取您的位置")
                            .setPositiveButton("允许") { _, _ -> callback?.invoke(origin, true, false) }
                            .setNegativeButton("拒绝") { _, _ -> callback?.invoke(origin, false, false) }
                            .show()
                } else {
                    // With both location providers off, the user is told to enable location and
                    // sent to the system location settings, and the page's request gets no answer.
                    activity?.runOnUiThread {
                        ToastUtils.showLong("请先授予定位权限")
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onCloseWindow(window: WebView) {

            }
        }
        wv?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Shows the progress bar and then defers to the default decision, so this overload
                // does not block any navigation itself.
                progressBar?.visibility = View.VISIBLE
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // For http and https links the view loads the URL itself and returns true, so the
                // navigation stays in this WebView.
                when (url.startsWith("http")) {
                    true -> view?.loadUrl(url)
                    // Non-http links (app schemes) are only reported, not opened
                    false -> {
                        val map = mutableMapOf<String,String>()
                        val umidString = UMConfigure.getUMIDString(MyApp.getInstance())
                        map["umid"] =umidString
                        map["url"] = url
                        // Sent with the analytics event so each reported jump records whether the
                        // target app is installed, together with the device identifier and the
                        // blocked URL.
                        map["isAppInstalled"] = AppUtils.isAppInstalled("com.xunmeng.pinduoduo").toString()
                        MobclickAgent.onEvent(activity, "jump_pdd",map)
                        return true
                    }
                }

                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        disableViewPager()
    }

    private fun isSystemLocationEnable(): Boolean {
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        //GPS定位
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        //网络定位
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        //如果有一个打开了就返回true
        return gps || network
    }

    private fun disableViewPager() {
        val dm = DisplayMetrics()
        val wm: WindowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The display width read here is captured by the touch listener below and used for every
        // later touch.
        wm.defaultDisplay.getMetrics(dm)
        // Touches near the screen edges may go to the parent; all others stay with the WebView
        wv?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                val x = event.getX().toInt()
                // On a display 1080 pixels wide, x = 20 or x = 1040 lets the parent intercept,
                // while x = 500, x = 0 or x = 1080 keeps the gesture in the WebView. This lets
                // edge swipes reach an enclosing pager.
                if (x in 1..49 || x > dm.widthPixels - 50 && x < dm.widthPixels) {
                    wv?.requestDisallowInterceptTouchEvent(false)
                } else {
                    wv?.requestDisallowInterceptTouchEvent(true)
                }
            }
            // Returning false leaves the touch unconsumed, so the WebView still receives and
            // scrolls with every event.
            false
        })
    }

    /**
     * 在系统默认浏览器中显示页面
     *
     * @param url 要显示的页面的URL
     */
    private fun openSystemBrowser(url: String) {
        // If no installed app can open the URL, the ActivityNotFoundException is caught and the
        // download is dropped without any message to the user.
        try {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.message
        }
    }
}
