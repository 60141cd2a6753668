/*
 * Full-screen splash ad that downloads an image and shows it with a logo and a countdown skip
 * label, then turns a tap or a shake into a browser jump and a click report. Construction inflates
 * the layout, hides the labels, builds the countdown timer and wires the click mode that the
 * placement chooses. loadResource then stores the link and jump type and starts the download. A
 * successful load reveals the labels, adds any extra button view and, if the view is visible,
 * starts the timer and reports the show. Skip, timer end and detach all end the ad through the
 * SplashResult callback.
 */
package com.brabevel.yesdk.comm.core.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brabevel.yesdk.R
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.YYSensorManagerHelper

internal class YYSplashView(context: Activity, private val mPlacement: AdPlacement, private val mEvent: YYCoreEvent.SplashResult) : FrameLayout(context) {
    private val tvLogo: TextView
    private val ivSplash: ImageView
    private var tvSkip: TextView
    private val mContext: Activity = context
    /**
     * Raw screen coordinates from the last press or release, reported with a tap click; they stay
     * -1 until touched.
     */
    private var mRawX = -1f
    private var mRawY = -1f
    private var link: String? = null
    /**
     * Tags passed to jumpToBrowser; a SHAKE click reports "yy" in place of a touch position
     * because no touch happened.
     */
    private val CLICK = 1
    private val SHAKE = 2
    private var isValid = false
    /**
     * Kept current by onVisibilityAggregated; startTimer and a successful load only start the
     * countdown while this is true.
     */
    private var isVisible = false
    private var timer: CountDownTimer? = null
    private var limitView: View? = null
    /**
     * Remaining countdown in milliseconds; onTick overwrites it, so a later startTimer resumes
     * from what is left rather than from 5000.
     */
    private var timeProgress: Long = 5000
    /**
     * 1 opens the link in the in-app web activity, 2 opens it with ACTION_VIEW, and 3 reports a
     * click even without a link; a null jump type becomes -1.
     */
    private var jumpType = -1
    private var sensor: YYSensorManagerHelper? = null


    private fun initView() {
        tvLogo.visibility = GONE
        tvSkip.visibility = GONE
        startTimer()
        tvSkip.setOnClickListener {
            timer?.cancel()
            mEvent.onCancel()
        }
    }

    private fun setLimitClick() {
        // Type 1 makes the whole splash clickable, type 2 builds a separate button view, and any
        // other value leaves no click handling.
        when (mPlacement.setSplashClickType) {
            1 -> {
                setOnClickListener { jumpToBrowser(CLICK) }
                registerTouchListener(this)
            }
            2 -> {
                inflateLimitView()
            }
        }
    }

    private fun inflateLimitView() {
        // openShake picks the shake layout with a sensor trigger; otherwise a tappable jump button
        // is used.
        limitView = if (mPlacement.openShake) {
            LayoutInflater.from(mContext).inflate(R.layout.yy_btn_splash_shake, null)
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.yy_btn_splash_jump, null)
        }
        limitView?.run {
            val gifImageView = this.findViewById<YYGifView>(R.id.yy_splash_jump)
            gifImageView?.run {
                setGifLoader()
                if (mPlacement.openShake) {
                    // The returned helper is kept so onDetachedFromWindow can stop it.
                    sensor = registerShakeSensor { jumpToBrowser(SHAKE) }
                } else {
                    registerTouchListener(gifImageView)
                    setOnClickListener { jumpToBrowser(CLICK) }
                }
            }
        }
    }

    fun loadResource(filePath: String?, link: String?, jumpType: Int?) {
        if (filePath == null) {
            UELogger.e("filepath is null")
            return
        }
        this.link = link
        this.jumpType = jumpType ?: -1
        requestImg(filePath)
    }

    fun startTimer() {
        // Ticks every 1000 ms; the label shows whole seconds, so with 4200 ms left it shows 4.
        timer = object : CountDownTimer(timeProgress, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSkip.text = String.format(mContext.resources.getString(R.string.yy_str_skip), millisUntilFinished / 1000)
                timeProgress = millisUntilFinished
            }

            override fun onFinish() {
                mEvent.onCancel()
            }
        }
        // If the view is not visible yet, the timer is only built here, and the success callback
        // of requestImg can start it later.
        if (isVisible) {
            timer?.start()
        }
    }

    fun getTimer(): CountDownTimer? {
        return timer
    }

    private fun requestImg(imgUrl: String) {
        // The download timeout comes from the placement.
        UERepository.getBitMap(imgUrl, mPlacement.adTimeOut, object : UENetworkResult<Bitmap>() {
            override fun onSuccess(result: Bitmap?) {
                ivSplash.setImageBitmap(result)
                isValid = true
                tvLogo.visibility = VISIBLE
                tvSkip.visibility = VISIBLE
                // The button view is added only after a successful load, so it never appears over
                // an empty splash.
                limitView?.let { addView(it) }
                if (isVisible) {
                    timer?.start()
                    mEvent.onShow(getShownPos(), getSize())
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                isValid = false
                mEvent.onLoadError(errorCode, "HTTP ERROR LOAD AD FAILED")
                UELogger.e("splashAd Module-YY:$errorCode, Network error")
                if (e != null) {
                    e.printStackTrace()
                }

            }
        })
    }

    private fun getSize(): String {
        return "${width}x${height}"
    }

    private fun getShownPos(): String {
        val rect = Rect()
        // The rectangle covers only the visible part of the view, in window-global coordinates.
        getGlobalVisibleRect(rect)
        return "${rect.left},${rect.top}"
    }

    private fun getTouchPosition(): String {
        return "$mRawX,$mRawY"
    }

    private fun registerTouchListener(view: View) {
        view.setOnTouchListener { _: View?, event: MotionEvent? ->
            if (event != null) {
                val action = event.action
                // Both press and release are recorded, so a click reports where the finger was
                // lifted.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    mRawX = event.rawX
                    mRawY = event.rawY
                }
            }
            false
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        this.isVisible = isVisible
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sensor?.stop()
        timer?.cancel()
        mEvent.detachedFromWindow()
        // Only a successful load put the downloaded bitmap into ivSplash, so recycling is limited
        // to that case.
        if (isValid) {
            recycleResource(ivSplash)
        }
    }

    private fun jumpToBrowser(type: Int) {
        if (isValid && link != null) {
            // With a valid link, a jump type other than 1 or 2 still reports the click but opens
            // nothing.
            when (jumpType) {
                1 -> jumpInternalBrowse()
                2 -> jumpExternalBrowse()
            }
            if (type == SHAKE) {
                mEvent.onClick("yy", getSize())
            } else {
                mEvent.onClick(getTouchPosition(), getSize())

            }
        } else if (jumpType == 3) {
            if (type == SHAKE) {
                mEvent.onClick("yy", getSize())
            } else {
                mEvent.onClick(getTouchPosition(), getSize())

            }
        } else {
            UELogger.w("No link received or Ad is not valid")
        }
    }

    private fun jumpInternalBrowse() {
        val intent = Intent(mContext, YYWebViewActivity::class.java)
        intent.putExtra("yy_url", link)
        mContext.startActivity(intent)
    }

    private fun jumpExternalBrowse() {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        mContext.startActivity(intent)
    }

    private fun recycleResource(iv: ImageView?) {
        if (iv == null) {
            return
        }
        val drawable = iv.drawable
        if (drawable != null) {
            val bitmap = (drawable as BitmapDrawable).bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    fun getView(): YYSplashView {
        return this
    }

    init {
        val view = View.inflate(context, R.layout.yy_splash, this)
        tvLogo = view.findViewById(R.id.yy_logo)
        ivSplash = view.findViewById(R.id.yy_iv_splash)
        tvSkip = view.findViewById(R.id.yy_tv_skip)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        initView()
        // setLimitClick runs after the child views are found, because type 2 builds views and
        // listeners that rely on the inflated layout.
        setLimitClick()
    }
}
