// Stand-in for GDT's banner view (com.qq.e.ads.banner2.UnifiedBannerView): loadAD fills it with a placeholder and
// answers onADReceive; exposure once on screen; "close" removes it with onADClosed.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import adstub.StubAd;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener l;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.l = listener;
    }

    public void loadAD() {
        StubAd.post(() -> {
            if (l == null) return;
            if (StubAd.noFill(posId)) { l.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId)); return; }
            removeAllViews();
            addView(StubAd.adView(getContext(), () -> { if (l != null) l.onADClicked(); },
                    () -> { removeAllViews(); if (l != null) l.onADClosed(); }));
            StubAd.onShown(this, () -> { if (l != null) l.onADExposure(); });
            l.onADReceive();
        });
    }

    /**
     * Ignored here, so the banner never refreshes itself, unlike the real one.
     */
    public void setRefresh(int seconds) {}

    public void destroy() { l = null; removeAllViews(); }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}
}
