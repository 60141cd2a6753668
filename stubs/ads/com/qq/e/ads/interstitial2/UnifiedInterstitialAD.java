// Stand-in for GDT's interstitial / full-screen ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD). loadAD gives an
// image ad (pattern 1), loadFullScreenAD a video ad (pattern 2); show plays adstub.StubAd.play once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import adstub.StubAd;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener l;
    private UnifiedInterstitialMediaListener media;
    private boolean valid;
    private int pattern = 1;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.l = listener;
    }

    private void load(int pattern) {
        StubAd.post(() -> {
            if (StubAd.noFill(posId)) { valid = false; l.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId)); return; }
            this.pattern = pattern;
            valid = true;
            l.onADReceive();
            if (pattern == 2) l.onVideoCached();
            l.onRenderSuccess();
        });
    }

    public void loadAD() { load(1); }

    public void loadFullScreenAD() { load(2); }

    public void show() { showFullScreenAD(activity); }

    public void showFullScreenAD(Activity activity) {
        if (!valid) return;
        valid = false;
        boolean video = pattern == 2 && media != null;
        StubAd.play(activity, () -> {
            l.onADOpened();
            l.onADExposure();
            if (video) { media.onVideoReady(StubAd.VIDEO_MS); media.onVideoStart(); }
        }, l::onADClicked, null, () -> { if (video) media.onVideoComplete(); }, l::onADClosed);
    }

    public boolean isValid() { return valid; }

    public int getAdPatternType() { return pattern; }

    /**
     * Ignored here, while the real ad applies these video settings.
     */
    public void setVideoOption(VideoOption option) {}

    /**
     * The duration limits here and on the next setter are ignored, unlike the real ad.
     */
    public void setMinVideoDuration(int seconds) {}

    public void setMaxVideoDuration(int seconds) {}

    public void setMediaListener(UnifiedInterstitialMediaListener listener) { media = listener; }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}

    public void destroy() { valid = false; }
}
