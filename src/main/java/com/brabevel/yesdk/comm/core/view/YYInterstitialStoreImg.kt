/*
 * Loads an interstitial image from a URL into a fixed-size, center-cropped ImageView and reports
 * its lifecycle through the InterstitialResult callback. setResource stores the click link and
 * starts the download; success marks the view valid and reports caching, while failure reports a
 * load error. The first layout pass that finds the view visible with a drawable reports the show,
 * with on-screen position and size, exactly once. A touch listener records raw press coordinates
 * that a later click reports, and clicks act only after a successful load with a link set.
 */
package com.brabevel.yesdk.comm.core.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.utils.UELogger

internal class YYInterstitialStoreImg(private val mContext: Activity, private val mWidth: Int, private val mHeight: Int, private val mEventResult: YYCoreEvent.InterstitialResult) : ImageView(mContext) {
    private var isValid = false
    /**
     * onLayout runs on every layout pass, so this flag keeps onAdShow to a single call.
     */
    private var isShowed = false
    /**
     * Raw screen coordinates of the last ACTION_DOWN; they stay -1 until a touch, so the click
     * report then reads "-1.0,-1.0".
     */
    private var mRawX = -1f
    private var mRawY = -1f
    private var mLink: String? = null
    private fun initView() {
        scaleType = ScaleType.CENTER_CROP
        layoutParams = ViewGroup.LayoutParams(
            mWidth,
            mHeight
        )
        registerOnTouchEvent(this)
        setOnClickListener {
            if (isValid && mLink != null) {
                // A link of exactly "download" only reports the click; any other link first opens
                // in the in-app web activity.
                if (mLink == "download") {
                    mEventResult.onAdClicked(getTouchPosition(), getSize())
                } else {
                    jumpInternalBrowse(mLink!!)
                    mEventResult.onAdClicked(getTouchPosition(), getSize())
                }
            } else {
                UELogger.w("No link received or Ad is not valid")
            }
        }
    }

    fun isValid(): Boolean {
        return isValid
    }

    fun setResource(imgUrl: String, link: String?) {
        mLink = link
        requestContent(imgUrl)
    }

    private fun requestContent(imgUrl: String) {
        // 3500 is passed as the request timeout for the image download.
        UERepository.getBitMap(imgUrl, 3500, object : UENetworkResult<Bitmap>() {
            override fun onSuccess(result: Bitmap?) {
                isValid = true
                mEventResult.onAdCached()
                setImageBitmap(result)
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                mEventResult.onLoadError(errorCode, "HTTP ERROR AD LOAD FAILED")
                isValid = false
                if (e != null) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!isShowed) {
            // The drawable stays null until the download succeeds, so layouts before the image
            // arrives are not counted as a show.
            if (visibility == View.VISIBLE && drawable != null) {
                mEventResult.onAdShow(getShownPos(), getSize())
                isShowed = true
            }
        }
    }

    private fun getSize(): String {
        return "${width}x${height}"
    }

    private fun getShownPos(): String {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return "${location[0]},${location[1]}"
    }

    private fun getTouchPosition(): String {
        return "$mRawX,$mRawY"
    }

    private fun registerOnTouchEvent(view: View) {
        view.setOnTouchListener { _: View?, event: MotionEvent? ->
            if (event != null) {
                val action = event.action
                if (action == MotionEvent.ACTION_DOWN) {
                    mRawX = event.rawX
                    mRawY = event.rawY
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires after
            // the coordinates are recorded.
            false
        }
    }

    private fun jumpInternalBrowse(link: String) {
        val intent = Intent(mContext, YYWebViewActivity::class.java)
        intent.putExtra("yy_url", link)
        mContext.startActivity(intent)
    }

    private fun recycleResource(iv: ImageView?) {
        if (iv == null) {
            return
        }
        val drawable = iv.drawable
        if (drawable != null) {
            // requestContent fills the view through setImageBitmap, which installs a
            // BitmapDrawable, so the cast matches what that path sets.
            val bitmap = (drawable as BitmapDrawable).bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * The bitmap is recycled while it is still the view's drawable.
     */
    fun destroy() {
        recycleResource(this)
    }

    init {
        initView()
    }
}
