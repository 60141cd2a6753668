package com.brabevel.yesdk.listener;

/**
 * 状态监听，包括广告和视屏广告的
 */
public interface UEVideoListener {

    /**
     * 点击重播按钮
     */
    default void onClickRetry(){}

    /**
     * 视频开始播放
     */
    void onVideoAdStartPlay();

    /**
     * 视频播放暂停
     */
    void onVideoAdPaused();

    /**
     * 视频继续播放
     */
    @Deprecated
    default void onVideoAdContinuePlay(){}

    /**
     * 播放出错
     */
    void onVideoAdError(int errorCode, int extraCode);

    /**
     * 视频缓冲完成
     */
    void onVideoAdLoad();

    /**
     * 视频播放完成
     */
    void onVideoAdComplete();

    /**
     * 播放进度回调
     */
    default void onProgressUpdate(long currentTime, long duration){}


}
