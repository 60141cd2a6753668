/*
 * Shows one image ad at a fixed dp size and reports its life cycle to a BannerResult. loadResource
 * stores the link and jump type and then fetches the bitmap. Success marks the ad valid, reveals
 * the close button and logo, and calls onAdLoad; failure calls onLoadError. The first layout pass
 * with a visible drawable reports onAdShow. A touch listener records where the finger went down,
 * and the click handler reuses that point when it reports a click. destroy() recycles the bitmap.
 */
package com.brabevel.yesdk.comm.core.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.brabevel.yesdk.R
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.utils.UELogger

class YYBannerView (context: Context, private val width : Float, private val height : Float, private val mEventResult: YYCoreEvent.BannerResult) : FrameLayout(context) {
    private val mContext : Context = context
    private val ivBanner : ImageView
    private val yyContainer : RelativeLayout
    private val yyCancel : ImageView
    private val yyLogo : TextView

    /**
     * Set to true only when the bitmap request succeeds; until then a click never navigates.
     */
    private var isValid : Boolean = false

    /**
     * Keeps onAdShow to once per show. A closed banner stays counted as shown, so its relayout
     * reports no new show.
     */
    private var isShowed = false

    /**
     * When null, a click only reports when jumpType is 3.
     */
    private var link : String? = null
    // 1 内部跳转 2 外部跳转
    private var jumpType : Int = -1

    /**
     * These stay at -1 until the first ACTION_DOWN, so a click with no recorded touch reports
     * "-1.0,-1.0".
     */
    private var mRawX = -1f
    private var mRawY = -1f


    // 初始化 view
    init {
        val root = inflate(context, R.layout.yy_banner, this)
        ivBanner = root.findViewById(R.id.yy_iv_banner)
        yyContainer = root.findViewById(R.id.yy_banner_container)
        yyCancel = root.findViewById(R.id.yy_iv_cancel)
        yyLogo = root.findViewById(R.id.yy_logo)

        initView()
    }
    private fun initView() {
        yyCancel.visibility = GONE
        yyLogo.visibility = GONE
        // 计算相应size
        val calcWidth = DensityUtil.dip2px(mContext, width)
        val calcHeight = DensityUtil.dip2px(mContext, height)


        // The layout params take the converted pixel values, while getSize() still reports width
        // and height exactly as they were passed, e.g. "320.0x50.0".
        layoutParams = LayoutParams(calcWidth, calcHeight)
        registerOnTouchEvent(ivBanner)
        // 点击关闭事件
        yyCancel.setOnClickListener {
            // This empties the frame and marks the ad as shown, so no later layout pass can report
            // onAdShow for the closed banner.
            removeAllViews()
            isShowed = true
            mEventResult.onAdClosed()
        }
        // 点击广告 跳转网页
        ivBanner.setOnClickListener {
            // An invalid ad or a missing link blocks navigation; jumpType 3 still counts the
            // click. A valid ad with a link and jumpType 3 or -1 also skips navigation but reports
            // the click below.
            if (!isValid || link == null) {
                // 点击遮蔽层 上报
                if (jumpType == 3) {
                    mEventResult.onAdClick(getTouchPosition(), getSize())
                }else {
                    UELogger.w("No link received or Ad is not valid")
                }
                return@setOnClickListener
            }

            when(jumpType) {
                1 -> {
                    jumpInternalBrowse()
                }
                2 -> {
                    jumpExternalBrowse()
                }
                3 -> { }
            }
            // 点击广告上报
            mEventResult.onAdClick(getTouchPosition(), getSize())
        }
    }

    /* 加载资源 */
    fun loadResource(imgUrl : String, link : String?, jumpType : Int?) {
        this.link = link
        // A null jumpType becomes -1, which matches no branch of the click handler.
        this.jumpType = jumpType ?: -1
        // 开始分别请求 img
        requestImg(imgUrl)
    }

    /* 请求图片资源 */
    private fun requestImg(imgUrl : String) {
        UERepository.getBitMap(imgUrl, 3500, object : UENetworkResult<Bitmap>() {
            // isValid turns true even when result is null, but a null bitmap leaves no drawable,
            // so onLayout then never reports a show.
            override fun onSuccess(result: Bitmap?) {
                isValid = true
                ivBanner.setImageBitmap(result)
                yyCancel.visibility = VISIBLE
                yyLogo.visibility = VISIBLE
                mEventResult.onAdLoad(this@YYBannerView)
            }

            // isValid stays false here, so later clicks only report when jumpType is 3.
            override fun onFailed(errorCode: Int, e: Exception?) {
                mEventResult.onLoadError(errorCode, "HTTP ERROR AD LOAD FAILED")
                e?.printStackTrace()
            }
        })
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs on every layout pass and checks only this view's own visibility flag. For
        // example, if the ad loads while GONE, the show is reported at the first layout after it
        // becomes VISIBLE.
        if (!isShowed && visibility == VISIBLE && ivBanner.drawable != null) {
            mEventResult.onAdShow(getShownPos(), getSize())
            isShowed = true
        }
    }

    // 获取 size 和 pos
    private fun getSize() = "${width}x${height}"
    /**
     * Gives the top-left corner of the visible part in window coordinates, e.g. "0,120".
     */
    private fun getShownPos() = Rect().apply { getGlobalVisibleRect(this)}.run { "$left,$top" }
    // 获取touch 点击位置
    private fun getTouchPosition() = "$mRawX,$mRawY"

    private fun registerOnTouchEvent(view : View) {
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // position is recorded.
        view.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                mRawX = event.rawX
                mRawY = event.rawY
            }
            return@setOnTouchListener false
        }
    }

    // 内部跳转
    private fun jumpInternalBrowse() {
        // The page URL travels in the "yy_url" extra. Once the activity is started, the host hears
        // onShowAdOverLay.
        val intent = Intent(mContext, YYWebViewActivity::class.java)
        intent.putExtra("yy_url", link)
        mContext.startActivity(intent)
        mEventResult.onShowAdOverLay()
    }
    // 外部跳转
    private fun jumpExternalBrowse() {
        // link is non-null here, because the click guard returns first when it is null.
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        mContext.startActivity(intent)
    }


    private fun recycleResource(iv: ImageView?) {
        // An already recycled bitmap is skipped, so repeated destroy() calls do not recycle it
        // twice.
        val bitmap = (iv?.drawable as BitmapDrawable?)?.bitmap
        if (bitmap?.isRecycled == false) { bitmap.recycle() }
    }

    fun destroy() {
        // 清除bitmap
        recycleResource(ivBanner)
    }
}
