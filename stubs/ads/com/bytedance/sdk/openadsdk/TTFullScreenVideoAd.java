// Stand-in for CSJ's TTFullScreenVideoAd (com.bytedance.sdk.openadsdk): show plays adstub.StubAd.play.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.StubAd;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener l;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { l = listener; }

    public void showFullScreenVideoAd(Activity activity) {
        StubAd.play(activity, () -> l.onAdShow(), () -> l.onAdVideoBarClick(), () -> l.onSkippedVideo(),
                () -> l.onVideoComplete(), () -> l.onAdClose());
    }
}
