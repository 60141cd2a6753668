// Stand-in for GDT's splash ad (com.qq.e.ads.splash.SplashAD): fetchAndShowIn puts a placeholder splash into the
// container; present/exposure once on screen, dismissed on skip (or the app's own skip view) or after the countdown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import adstub.StubAd;

public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener l;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, posId, listener, fetchDelay);
    }

    /**
     * fetchDelay is ignored here, and onADTick is never called, unlike the real splash with its
     * countdown.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipContainer;
        this.posId = posId;
        this.l = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StubAd.post(() -> {
            if (StubAd.noFill(posId)) { l.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId)); return; }
            l.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            boolean[] gone = {false};
            Runnable dismiss = () -> { if (!gone[0]) { gone[0] = true; l.onADDismissed(); } };
            View v = StubAd.splash(activity, () -> { l.onADPresent(); l.onADExposure(); }, l::onADClicked, dismiss, dismiss);
            if (skipView != null) skipView.setOnClickListener(x -> dismiss.run());
            container.removeAllViews();
            container.addView(v);
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}
}
