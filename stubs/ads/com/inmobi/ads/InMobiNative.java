// Stand-in for InMobi's native ad (com.inmobi.ads.InMobiNative): load answers onAdReceived and onAdLoadSucceeded;
// getPrimaryViewOfWidthAndHeight gives a placeholder view (onAdImpressed once on screen, onAdClicked on click).
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

import adstub.StubAd;

public class InMobiNative {
    private final long placementId;
    private NativeAdEventListener l;
    private boolean ready;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.l = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {}

    public void load() {
        StubAd.post(() -> {
            if (l == null) return;
            if (placementId <= 0) {
                l.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "no ad for " + placementId));
                return;
            }
            ready = true;
            l.onAdReceived(this);
            l.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() { return ready; }

    /**
     * The convertView and parent are ignored and a new view is built on every call, while the real
     * SDK can reuse convertView.
     */
    public View getPrimaryViewOfWidthAndHeight(Context context, View convertView, ViewGroup parent, int width, int height) {
        View v = StubAd.adView(context, () -> { if (l != null) l.onAdClicked(this); }, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        StubAd.onShown(v, () -> { if (l != null) l.onAdImpressed(this); });
        return v;
    }

    public void destroy() { l = null; ready = false; }
}
