// Stand-in for Kuaishou's reward video ad (com.kwad.sdk.api.KsRewardVideoAd): show plays adstub.StubAd.play once; a
// played-out video gives onRewardVerify, a skip onVideoSkipToEnd.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAd;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener l;
    private boolean enable = true;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { l = listener; }

    public boolean isAdEnable() { return enable; }

    /**
     * The config argument is ignored in this stub, while the real SDK applies its play options
     * such as landscape.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        enable = false;
        StubAd.play(activity, l::onVideoPlayStart, l::onAdClicked, () -> l.onVideoSkipToEnd(StubAd.VIDEO_MS / 2),
                () -> { l.onVideoPlayEnd(); l.onRewardVerify(); }, l::onPageDismiss);
    }
}
