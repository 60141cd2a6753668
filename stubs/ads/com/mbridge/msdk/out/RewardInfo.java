// Stand-in for Mintegral's reward result (com.mbridge.msdk.out.RewardInfo).
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) { this.completeView = completeView; }

    public boolean isCompleteView() { return completeView; }

    public String getRewardAmount() { return completeView ? "1" : "0"; }

    public String getRewardName() { return "reward"; }

    /** 0: no reward alert was shown. */
    public int getRewardAlertStatus() { return 0; }
}
