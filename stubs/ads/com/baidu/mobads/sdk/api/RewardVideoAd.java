// Stand-in for Baidu's reward video ad (com.baidu.mobads.sdk.api.RewardVideoAd): load answers onAdLoaded and
// onVideoDownloadSuccess; show (context must be an Activity) plays adstub.StubAd.play: a played-out video gives
// playCompletion and onRewardVerify(true), a skip gives onAdSkip; then onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstub.StubAd;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener l;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.l = listener;
    }

    /**
     * These three switches do nothing in this stub, while the real SDK applies them to the skip
     * dialog, the reward countdown and the download confirmation.
     */
    public void setShowDialogOnSkip(boolean show) {}

    public void setUseRewardCountdown(boolean use) {}

    public void setDownloadAppConfirmPolicy(int policy) {}

    public void load() {
        StubAd.post(() -> {
            if (StubAd.noFill(adPlaceId)) { l.onAdFailed("no ad for " + adPlaceId); return; }
            ready = true;
            l.onAdLoaded();
            l.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() { return ready; }

    public void show() {
        if (!ready || !(context instanceof Activity)) return;
        ready = false;
        float[] scale = {1f};
        // A skip always reports a play scale of 0.5 here, not the share of the video that was
        // really watched as in the real SDK.
        StubAd.play((Activity) context, l::onAdShow, l::onAdClick, () -> { scale[0] = 0.5f; l.onAdSkip(0.5f); },
                () -> { l.playCompletion(); l.onRewardVerify(true); }, () -> l.onAdClose(scale[0]));
    }
}
