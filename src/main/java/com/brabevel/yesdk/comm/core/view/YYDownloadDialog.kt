/*
 * Shows a dialog with the details of an app ad: name, version, size, update time, developer,
 * permissions and an icon loaded in the background. Two panes share one slot, and the permission
 * and back buttons swap between app info and permissions. Confirm starts UERepository.downloadFile
 * when a link exists and then closes the dialog. The policy button opens the privacy page in
 * YYWebViewActivity. With null data, initView returns before any text, view reference or listener
 * is set.
 */
package com.brabevel.yesdk.comm.core.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.brabevel.yesdk.R
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.DownloadAdMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.utils.UELogger

/* 显示广告下载的dialog */
class YYDownloadDialog(context : Activity, private val mAppData : DownloadAdMode.Data?,
                       private val adID: String, private val adType: String
) : Dialog(context, R.style.yy_Normal_dialog_style) {
    private val mContext : Activity = context
    /**
     * These are assigned only in initView after the null-data check. With null data no listener is
     * registered either, so nothing reads them uninitialized.
     */
    private lateinit var appIcon : ImageView
    private lateinit var appInfoContainer : LinearLayout
    private lateinit var permissionInfo : LinearLayout
    private lateinit var btnClose : ImageView
    // 文本
    private val strVersion = "版本: "
    private val strSize = "大小: "
    private val strDate = "更新时间: "
    private val strDev = "开发者: "
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yy_dialog_download)
        // The back key no longer dismisses the dialog; only the close and confirm buttons call
        // cancel().
        setCancelable(false)
        initView()
    }

    // 初始化 app 信息
    private fun initView() {
        if (mAppData == null) return
        // 初始化 appInfo信息
        findViewById<TextView>(R.id.yy_tv_app_name).text = mAppData.appInfo?.appname
        // ---
        findViewById<TextView>(R.id.yy_tv_app_version).text = strVersion + mAppData.appInfo?.version
        findViewById<TextView>(R.id.yy_tv_app_size).text = strSize + mAppData.appInfo?.size
        findViewById<TextView>(R.id.yy_tv_app_time).text = strDate + mAppData.appInfo?.updatetime
        findViewById<TextView>(R.id.yy_tv_app_dev).text = strDev + mAppData.appInfo?.developername
        findViewById<TextView>(R.id.yy_tv_permission_detail).text = mAppData.permission_info

        appIcon = findViewById(R.id.yy_iv_app_icon)
        appInfoContainer = findViewById(R.id.yy_ll_app_info)
        permissionInfo = findViewById(R.id.yy_ll_permission)
        btnClose = findViewById(R.id.yy_btn_close)
        // 获取app icon
        getIcon(mAppData.appInfo?.icon)
        // All five buttons share one listener body that branches on the clicked view's id.
        setOnclick(R.id.yy_btn_permission)
        setOnclick(R.id.yy_btn_policy)
        setOnclick(R.id.yy_btn_confirm)
        setOnclick(R.id.yy_btn_close)
        setOnclick(R.id.yy_btn_permission_back)

        // The permission pane gets the very same LayoutParams instance as the app info pane, so
        // swapping visibility shows it in the same size and place.
        permissionInfo.layoutParams = appInfoContainer.layoutParams
    }

    /* 初始化btn 监听 */
    private fun setOnclick(resId : Int) {
        findViewById<View>(resId).setOnClickListener {
            when(it.id) {
                // The close button is hidden while permissions show, so the back button is the
                // only way to return to the app info.
                R.id.yy_btn_permission -> {
                    appInfoContainer.visibility = View.GONE
                    btnClose.visibility = View.GONE
                    permissionInfo.visibility = View.VISIBLE
                }
                R.id.yy_btn_permission_back -> {
                    appInfoContainer.visibility = View.VISIBLE
                    btnClose.visibility = View.VISIBLE
                    permissionInfo.visibility = View.GONE
                }
                R.id.yy_btn_policy -> {
                    if (mAppData == null) return@setOnClickListener
                    val intent = Intent(mContext, YYWebViewActivity::class.java)
                    intent.putExtra("yy_url", mAppData.privacy_policy)
                    mContext.startActivity(intent)
                }
                R.id.yy_btn_close -> {
                    cancel()
                }
                R.id.yy_btn_confirm -> {
                    // 点击了下载按钮后 应触发下载事件
                    if (mAppData?.ad_link != null) {
                        UERepository.downloadFile(mContext, mAppData.ad_link, mAppData.appId.toString(), mAppData.appInfo?.appname, adID, adType, 3500)
                    }
                    cancel()
                }
            }
        }
    }
    /* 初始化icon bitmap */
    private fun getIcon(url : String?) {
        // A null or blank URL sends no request and leaves the layout's default icon.
        if (url.isNullOrBlank()) return
        UERepository.getBitMap(url, 3500, object: UENetworkResult<Bitmap>() {
            override fun onSuccess(result: Bitmap?) {
                appIcon.setImageBitmap(result)
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.w("icon img load failed")
                e?.printStackTrace()
            }
        })
    }
}
