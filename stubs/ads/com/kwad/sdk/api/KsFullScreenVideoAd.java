// Stand-in for Kuaishou's full-screen video ad (com.kwad.sdk.api.KsFullScreenVideoAd): show plays
// adstub.StubAd.play once.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAd;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener l;
    private boolean enable = true;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { l = listener; }

    public boolean isAdEnable() { return enable; }

    /**
     * The play config is ignored here, while the real SDK applies its settings, such as
     * orientation, to the playback.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        enable = false;
        StubAd.play(activity, l::onVideoPlayStart, l::onAdClicked, l::onSkippedVideo, l::onVideoPlayEnd, l::onPageDismiss);
    }
}
