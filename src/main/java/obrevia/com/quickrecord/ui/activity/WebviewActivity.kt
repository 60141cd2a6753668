/*
 * Shows a web page in a WebView, taking the address and the toolbar title from the intent extras
 * that start() puts in. A WebViewManager is built over the view and the progress bar first. The
 * chrome and web clients assigned afterwards replace any that it may have set. Page progress
 * drives the bar, links without an http prefix go to another app through ACTION_VIEW, and the back
 * key steps back through page history before closing the screen.
 */
package obrevia.com.quickrecord.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.util.StatusBarUtil
import obrevia.com.quickrecord.util.WebViewManager
import kotlin.jvm.JvmStatic

class WebviewActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, url: String, title: String?="") {
            val intent = Intent(context, WebviewActivity::class.java)
                .putExtra("url", url)
                    .putExtra("title", title)
            context.startActivity(intent)
        }
    }

    private var url: String = ""
    private var title:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        StatusBarUtil.setStatusBarLightMode(this, true)
        initView()
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title")
        initToolbar(title?:"我的订单")
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    private fun initView() {
        // On key-down, back goes back one page while history exists and consumes the event; with
        // no history it finishes the activity. Other keys and all key-up events are left
        // unhandled.
        findViewById<WebView>(R.id.webView)?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //如果加载了网页就回退
                    if (findViewById<WebView>(R.id.webView) != null && findViewById<WebView>(R.id.webView).canGoBack()) {
                        findViewById<WebView>(R.id.webView)?.goBack()
                        return@setOnKeyListener true
                    }
                    finish()
                }
                return@setOnKeyListener false
            }
            false
        }

        if (findViewById<WebView>(R.id.webView) != null) {
            WebViewManager(this, findViewById<WebView>(R.id.webView), findViewById<ProgressBar>(R.id.pb_load))
        }

        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(R.id.pb_load).progress = newProgress
                // The bar is hidden at 100 and shown again in shouldOverrideUrlLoading when a new
                // link starts loading.
                if (newProgress == 100) {
                    //加载完成隐藏进度条
                    if (findViewById<ProgressBar>(R.id.pb_load) != null) {
                        findViewById<ProgressBar>(R.id.pb_load).visibility = View.GONE
                    }
                }
            }

            // A window.close() call from the page's script closes this activity.
            override fun onCloseWindow(window: WebView) {
                finish()
            }

            // Returning true after confirming the result means JavaScript alerts show no dialog and
            // the page's script goes on.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                result.confirm()
                return true
            }
        }

        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                findViewById<ProgressBar>(R.id.pb_load)?.visibility = View.VISIBLE
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // The prefix check passes both http and https. A tel: or mailto: link fails it and
                // is handed to the system, and returning true stops the WebView from loading it.
                if (!url.startsWith("http")) { //非http链接

                    openSystemBrowser(url)
                    return true
                }
                view?.loadUrl(url)
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    private fun openSystemBrowser(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            this.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If no installed app handles the link, the exception is swallowed and nothing opens.
            e.message
        }

    }

}
