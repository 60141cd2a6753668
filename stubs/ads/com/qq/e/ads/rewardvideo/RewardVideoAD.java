// Stand-in for GDT's reward video ad (com.qq.e.ads.rewardvideo.RewardVideoAD): loadAD answers onADLoad and
// onVideoCached; showAD plays adstub.StubAd.play, a played-out video gives onReward with the verification data.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAd;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener l;
    private ServerSideVerificationOptions options = new ServerSideVerificationOptions();
    private boolean loaded;

    /**
     * The activity and volumeOn are ignored here, unlike the real ad.
     */
    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.l = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { this.options = options; }

    public void loadAD() {
        StubAd.post(() -> {
            if (StubAd.noFill(posId)) { l.onError(new AdError(AdError.NO_AD, "no ad for " + posId)); return; }
            loaded = true;
            l.onADLoad();
            l.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) return;
        loaded = false;
        StubAd.play(activity, () -> { l.onADShow(); l.onADExpose(); }, l::onADClick, null, () -> {
            l.onVideoComplete();
            Map<String, Object> map = new HashMap<>();
            map.put("userId", options.userId);
            map.put("customData", options.customData);
            l.onReward(map);
        }, l::onADClose);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}
}
