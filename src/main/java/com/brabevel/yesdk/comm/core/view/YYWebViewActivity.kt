/*
 * Shows a web page whose address arrives in the "yy_url" intent extra, with a back arrow, a title
 * filled from the page title and a progress bar. initView binds the views and calls initSetting
 * only when that extra is present; initSetting configures the WebView, starts the load and
 * installs the page, progress and download handlers. Links that do not start with "http" are
 * handed to other apps, and downloads open in an external browser unless such a hand-off happened
 * just before. JavaScript is switched on in onResume and off in onStop, and onDestroy detaches and
 * destroys the WebView.
 */
package com.brabevel.yesdk.comm.core.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.brabevel.yesdk.R
import com.brabevel.yesdk.base.utils.StatusUtils
import com.brabevel.yesdk.utils.UELogger

class YYWebViewActivity : Activity() {

    private var url = ""
    private lateinit var mWebView: WebView
    private lateinit var vBack: ImageView
    private lateinit var vPb: ProgressBar
    private lateinit var vTittle: TextView
    /**
     * Cleared after a non-http link is handed to another app, so the next download callback is
     * skipped; the download listener sets it back to true every time.
     */
    private var isDownload = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yy_act_web_view)
        initView()
    }

    private fun initView() {
        mWebView = findViewById(R.id.yy_web_view)
        vBack = findViewById(R.id.yy_iv_back)
        vTittle = findViewById(R.id.yy_tv_tittle)
        vPb = findViewById(R.id.yy_pb)

        StatusUtils.setSystemStatus(this,false,true)

        // Without the extra, initSetting never runs and the WebView stays blank. A present but
        // null extra becomes the text "null" through the string template.
        if(intent.hasExtra("yy_url")){
            url = "${intent.getStringExtra("yy_url")}"
            initSetting()
        }

        vBack.setOnClickListener {
            this.finish()
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSetting() {
        val setting = mWebView.settings
        setting.blockNetworkImage = false
        setting.javaScriptEnabled = true
        setting.allowContentAccess = true
        setting.setSupportZoom(false)
        setting.setBuiltInZoomControls(false)
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // http resources are not loaded inside https pages.
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        setting.useWideViewPort = true //将图片调整到适合webView的大小
        setting.domStorageEnabled = true
        setting.loadWithOverviewMode = true //加载进来后，页面会以概览模式展示
        // Images are held back here and turned on in onPageFinished, so page text can render
        // before images load.
        setting.loadsImagesAutomatically = false
        mWebView.loadUrl(url)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                vPb.visibility = View.GONE
                vTittle.text = view?.title ?: ""
                // After the first finished page the flag stays true, so later pages load images at
                // once.
                if (!setting.loadsImagesAutomatically) {
                    setting.loadsImagesAutomatically = true
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // This overload reports failures of any request the page makes, not only the main
                // document, so a failed sub-resource also replaces the title.
                vTittle.text = "网页无法打开"
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request?.url == null) return super.shouldOverrideUrlLoading(view, request)
                if (request.url.toString().startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, request)
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, request.url)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                        // Marks the hand-off so the download callback that may follow does not
                        // also open a browser.
                        isDownload = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Returns true even when no app could take the link, so the WebView never tries to
                // load an unknown scheme itself.
                return true
            }

        }

        mWebView.webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar hides; any lower value, such as 40, shows the bar and sets its
                // progress to 40.
                if(newProgress == 100){
                    vPb.visibility = View.GONE
                }else{
                    vPb.visibility = View.VISIBLE
                    vPb.progress = newProgress
                }
            }
        }

        mWebView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (isDownload) {
                UELogger.i("DownloadListener-->url=$url")
                val intent = Intent(Intent.ACTION_VIEW)
                val download: Uri = Uri.parse(url)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = download
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Reset after every callback, so only the single download right after a hand-off is
            // skipped.
            isDownload = true
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back first walks the WebView history; only with no history left does the default
            // handling run.
            if(mWebView.canGoBack()){
                mWebView.goBack()//返回上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        mWebView.settings.javaScriptEnabled = true

    }


    override fun onStop() {
        super.onStop()
        // Stopping scripts while the activity is not visible; onResume turns them back on.
        mWebView.settings.javaScriptEnabled = false
    }

    override fun onDestroy() {
        try {
            (mWebView.parent as ViewGroup).removeAllViews()
            mWebView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
