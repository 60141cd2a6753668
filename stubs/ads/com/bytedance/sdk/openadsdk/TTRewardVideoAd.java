// Stand-in for CSJ's TTRewardVideoAd (com.bytedance.sdk.openadsdk): show plays adstub.StubAd.play; a played-out
// video earns the reward (onRewardVerify(true, 1, "reward", 0, null)).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.StubAd;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener l;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { l = listener; }

    /**
     * The scene arguments are ignored here, and onVideoError is never called, while the real SDK
     * reports playback errors through it.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        StubAd.play(activity, () -> l.onAdShow(), () -> l.onAdVideoBarClick(), () -> l.onSkippedVideo(),
                () -> { l.onVideoComplete(); l.onRewardVerify(true, 1, "reward", 0, null); }, () -> l.onAdClose());
    }
}
