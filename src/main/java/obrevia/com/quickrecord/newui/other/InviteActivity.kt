/*
 * Shows an invite page in a WebView and lets the user share an invite link. On binding, the screen
 * asks the view model for base data; when it arrives it is kept in inviteData and its detail URL
 * is loaded. The invite button opens ShareDialogFragment, whose choice comes back through
 * onItemClicked to either share() or a plain text share intent. Both share paths read inviteData
 * and fall back to a fixed link and a generic title while it is still null. The share API is
 * released in onDestroy.
 */
package obrevia.com.quickrecord.newui.other

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.other.BaseDataRes
import obrevia.com.quickrecord.databinding.ActivityInviteBinding
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.ui.fragment.dialog.ShareDialogFragment
import obrevia.com.quickrecord.util.WebViewManager

class InviteActivity : BaseActivity<InviteVM, ActivityInviteBinding>(), ShareDialogFragment.Listener {

    /**
     * Null until the first base data response arrives.
     */
    private var inviteData: BaseDataRes?=null

    override fun getContentViewResId(): Int = R.layout.activity_invite
    override fun onDataBinding() {

        initToolBar(binding.llTitle, "邀请好友")

        initView(binding)

        viewModel.getBaseData()
        viewModel.baseDataRes.observe(this, {
            inviteData = it
            binding.webView.loadUrl(it.inviteDetailUrl)
        })

        binding.btnInvite.setOnClickListener {
            ShareDialogFragment().show(supportFragmentManager, "ShareDialogFragment")
        }

    }

    private fun initView(binding: ActivityInviteBinding) {


        // Back goes back in the page's history, or closes the screen when there is none; returning
        // false lets the WebView still see the event.
        binding.webView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    return@setOnKeyListener true
                }
                finish()
            }
            false
        }

        // The clients assigned below are set after this call, so they replace any this call may
        // have assigned.
        WebViewManager(this, binding.webView, binding.pbLoad)

        //和js交互
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.pbLoad.progress = newProgress
                // The bar is only hidden here and is shown again on each later navigation.
                if (newProgress == 100) {
                    binding.pbLoad.visibility = View.GONE
                }
            }

            /**
             * webview关闭时调用
             */
            override fun onCloseWindow(window: WebView) {
                finish()
            }


            /**
             * 拦截alert事件，不弹出对话框；需结束result，否则页面js会一直阻塞
             */
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                // Cancelling finishes the alert so page scripts continue without a dialog being
                // shown.
                result.cancel()
                return true
            }

        }

        //页面跳转
        binding.webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {


                // Both "http" and "https" match this prefix, so web links stay in the WebView and
                // other schemes go to the system.
                if (!url.startsWith("http")) {
                    openSystemBrowser(url)
                    //有一些跳转也需要返回,防止空白页
                    return true
                } else {
                    view?.loadUrl(url)
                    return super.shouldOverrideUrlLoading(view, url)
                }

            }

            // The framework's default for this overload passes the request URL to the String
            // overload above, so it only adds showing the progress bar.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // 显示加载进度条
                binding.pbLoad.visibility = View.VISIBLE
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

    }

    /**
     * 打开系统浏览器
     */
    internal fun openSystemBrowser(url: String) {
        // Throws ActivityNotFoundException when no installed app handles the URI; it is caught so
        // the screen stays open.
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.message
        }

    }

    /**
     * Positions 0 and 1 share a web card to WeChat and WeChat Moments, 2 sends plain text to any
     * app; other positions do nothing.
     */
    override fun onItemClicked(position: Int) {
        when (position) {
            0 -> {
                share(SHARE_MEDIA.WEIXIN)
            }
            1 -> {
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            2 -> {
                val url = inviteData?.inviteUrl ?:"http://app.mi.com/details?id=obrevia.com.quickrecord"
                startActivity(IntentUtils.getShareTextIntent("送你一个计件助手帮你计件，工资自动帮你算清楚，亲，快去下载试试吧！$url"))

            }
        }
    }

    private fun share(platform: SHARE_MEDIA) {
        // Before the data has loaded, the fixed fallback link is shared.
        val url = inviteData?.inviteUrl ?:"http://app.mi.com/details?id=obrevia.com.quickrecord"
        //构造分享内容
        val web = UMWeb(url)
        // isEmpty is true for both null and "", so the generic title covers a missing nickname and
        // unloaded data.
        if (TextUtils.isEmpty(inviteData?.nickname)){
            web.setTitle("您的好友邀请您使用计件助手")
        } else{
            web.setTitle("${inviteData?.nickname}邀请您使用计件助手")
        }
        web.setThumb(UMImage(this, R.mipmap.ic_launcher))
        web.setDescription("送你一个计件助手帮你计件，工资自动帮你算清楚，亲，快去下载试试吧！")

        //分享
        ShareAction(this).withMedia(web).setPlatform(platform)
            .setCallback(object : UMShareListener {
                override fun onStart(shareMedia: SHARE_MEDIA) {

                }

                // Start and success are not reported; only failure and cancel show a toast.
                override fun onResult(shareMedia: SHARE_MEDIA) {

                }

                override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                    ToastUtils.showLong("分享失败${throwable.message}")
                }

                override fun onCancel(shareMedia: SHARE_MEDIA) {
                    ToastUtils.showLong("分享取消")
                }

            }).share()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Released after the base teardown so no share state outlives the screen.
        UMShareAPI.get(this).release();
    }
}
