/*
 * Loads and shows a mobads interstitial for the shared interstitial proxy. loadAd must run before
 * show, because show only acts once the SDK reports the ad ready. The SDK's callbacks are
 * translated into mAdListener calls, and load failures go to mEvent with code 4202.
 */
package com.brabevel.yesdk.comm.platform.bd

import com.baidu.mobads.sdk.api.InterstitialAd
import com.baidu.mobads.sdk.api.InterstitialAdListener
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class BDInterstitialController:YYInterstitialProxy() {

    private var mInterstitialAd:InterstitialAd?=null

    override fun loadAd(id: String) {
        mInterstitialAd = InterstitialAd(context, id)
        mInterstitialAd?.setListener(getAdListener())
        mInterstitialAd?.loadAd()
    }


    override fun show() {
        // If loadAd never ran, mInterstitialAd is null and show does nothing, without even
        // logging.
        if(mInterstitialAd?.isAdReady == true){
            mInterstitialAd?.showAd()
        }else if (mInterstitialAd != null){
            UELogger.e("$tag Ad is not ready, Please retry")
        }
    }

    override fun destroy() {
        mInterstitialAd?.destroy()
    }
//<------------------------------------------------------------------------------------------------------>

    private fun getAdListener():InterstitialAdListener {
        return object : InterstitialAdListener{
            override fun onAdReady() {
                // The SDK gives one ready signal, so it is reported both as loaded and as cached.
                mAdListener.onAdLoaded()
                mAdListener.onAdCached()
            }

            override fun onAdPresent() {
                UELogger.shownPlatform(tag,Constants.B_PLATFORM)
                mAdListener.onAdShow()
            }

            override fun onAdClick(p0: InterstitialAd?) {
                mAdListener.onAdClicked()
            }

            override fun onAdDismissed() {
                mAdListener.onAdClosed()
            }

            override fun onAdFailed(msg: String?) {
                UELogger.w("$tag Module-BD:${getErrorCode(YYError.INTS_BD_AD_FAILED)}, msg: $msg")
                mEvent.onError(Constants.B_PLATFORM,getErrorCode(YYError.INTS_BD_AD_FAILED),msg)
            }

        }
    }
}
