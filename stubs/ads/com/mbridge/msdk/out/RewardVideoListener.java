// Stand-in for Mintegral's reward video callbacks (com.mbridge.msdk.out.RewardVideoListener).
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onVideoLoadSuccess(MBridgeIds ids);

    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String msg);

    void onAdShow(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo info);

    void onShowFail(MBridgeIds ids, String msg);

    void onVideoAdClicked(MBridgeIds ids);

    void onVideoComplete(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);
}
