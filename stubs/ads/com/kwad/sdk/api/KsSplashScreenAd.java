// Stand-in for Kuaishou's splash ad (com.kwad.sdk.api.KsSplashScreenAd): getView gives a placeholder splash;
// onAdShowStart once on screen, onSkippedAd on "skip", onAdShowEnd after adstub.StubAd.SPLASH_MS.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();
    }

    public View getView(Context context, SplashScreenAdInteractionListener l) {
        return StubAd.splash(context, l::onAdShowStart, l::onAdClicked, l::onSkippedAd, l::onAdShowEnd);
    }
}
