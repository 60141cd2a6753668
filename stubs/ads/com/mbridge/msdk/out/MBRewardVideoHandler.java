// Stand-in for Mintegral's reward video (com.mbridge.msdk.out.MBRewardVideoHandler): load answers onLoadSuccess and
// onVideoLoadSuccess; show (context must be an Activity, else onShowFail) plays adstub.StubAd.play, then onAdClose
// with a RewardInfo whose isCompleteView says whether the video played out.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;

import adstub.StubAd;

public class MBRewardVideoHandler {
    private final Context context;
    private final MBridgeIds ids;
    private RewardVideoListener l;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        ids = new MBridgeIds(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) { l = listener; }

    /**
     * Ignored in this stub; the real handler plays muted or with sound by this flag.
     */
    public void playVideoMute(int mute) {}

    public void setRewardPlus(boolean plus) {}

    public void load() {
        StubAd.post(() -> {
            if (StubAd.noFill(ids.getUnitId())) { l.onVideoLoadFail(ids, "no ad for " + ids.getUnitId()); return; }
            ready = true;
            l.onLoadSuccess(ids);
            l.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() { return ready; }

    public void show(String rewardId, String userId) {
        if (!(context instanceof Activity)) { StubAd.post(() -> l.onShowFail(ids, "not an activity")); return; }
        ready = false;
        boolean[] done = {false};
        StubAd.play((Activity) context, () -> l.onAdShow(ids), () -> l.onVideoAdClicked(ids), null,
                () -> { done[0] = true; l.onVideoComplete(ids); l.onEndcardShow(ids); }, () -> l.onAdClose(ids, new RewardInfo(done[0])));
    }

    public void clearVideoCache() { ready = false; }
}
