// Stand-in for Mintegral's interstitial video (com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler):
// like MBRewardVideoHandler; show plays adstub.StubAd.play, then onAdClose and onAdCloseWithIVReward.
package com.mbridge.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import adstub.StubAd;

public class MBInterstitialVideoHandler {
    private final Context context;
    private final MBridgeIds ids;
    private InterstitialVideoListener l;
    private boolean ready;

    /**
     * placementId is ignored in this stub, while the real handler sends it with each request.
     */
    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        ids = new MBridgeIds(unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) { l = listener; }

    public void load() {
        StubAd.post(() -> {
            if (StubAd.noFill(ids.getUnitId())) { l.onVideoLoadFail(ids, "no ad for " + ids.getUnitId()); return; }
            ready = true;
            l.onLoadSuccess(ids);
            l.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() { return ready; }

    public void show() {
        if (!(context instanceof Activity)) { StubAd.post(() -> l.onShowFail(ids, "not an activity")); return; }
        ready = false;
        boolean[] done = {false};
        StubAd.play((Activity) context, () -> l.onAdShow(ids), () -> l.onVideoAdClicked(ids), null,
                () -> { done[0] = true; l.onVideoComplete(ids); l.onEndcardShow(ids); },
                () -> { RewardInfo info = new RewardInfo(done[0]); l.onAdClose(ids, info); l.onAdCloseWithIVReward(ids, info); });
    }

    public void clearVideoCache() { ready = false; }
}
