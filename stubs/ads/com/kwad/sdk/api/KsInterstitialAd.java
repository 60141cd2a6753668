// Stand-in for Kuaishou's interstitial ad (com.kwad.sdk.api.KsInterstitialAd): show plays adstub.StubAd.play.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAd;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener l;

    public void setAdInteractionListener(AdInteractionListener listener) { l = listener; }

    /**
     * The play config is ignored here, and onVideoPlayError is never called.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StubAd.play(activity, () -> { l.onAdShow(); l.onVideoPlayStart(); }, l::onAdClicked, l::onSkippedAd, l::onVideoPlayEnd,
                () -> { l.onAdClosed(); l.onPageDismiss(); });
    }
}
