// Stand-in for CSJ's TTSplashAd (com.bytedance.sdk.openadsdk): a placeholder splash view; shown once on screen,
// onAdSkip on "skip", onAdTimeOver after adstub.StubAd.SPLASH_MS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private AdInteractionListener listener;
    private View view;

    TTSplashAd(Context context) {
        view = StubAd.splash(context,
                () -> { if (listener != null) listener.onAdShow(view, 1); },
                () -> { if (listener != null) listener.onAdClicked(view, 1); },
                () -> { if (listener != null) listener.onAdSkip(); },
                () -> { if (listener != null) listener.onAdTimeOver(); });
    }

    public View getSplashView() { return view; }

    /**
     * This does nothing here, so the placeholder still counts down and ends with onAdTimeOver,
     * while the real SDK stops its own countdown.
     */
    public void setNotAllowSdkCountdown() {}

    public void setSplashInteractionListener(AdInteractionListener listener) { this.listener = listener; }
}
