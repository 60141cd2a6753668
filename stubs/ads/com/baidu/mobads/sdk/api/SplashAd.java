// Stand-in for Baidu's splash ad (com.baidu.mobads.sdk.api.SplashAd): loadAndShow puts a placeholder splash into the
// container (onADLoaded, onAdCacheSuccess, onAdPresent once on screen, onAdDismissed on skip or countdown end).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StubAd;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private SplashInteractionListener l;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.l = listener;
    }

    public void loadAndShow(ViewGroup container) {
        StubAd.post(() -> {
            if (l == null) return;
            if (StubAd.noFill(adPlaceId)) { l.onAdFailed("no ad for " + adPlaceId); return; }
            l.onADLoaded();
            l.onAdCacheSuccess();
            View v = StubAd.splash(context, () -> { if (l != null) l.onAdPresent(); }, () -> { if (l != null) l.onAdClick(); },
                    () -> { if (l != null) l.onAdDismissed(); }, () -> { if (l != null) l.onAdDismissed(); });
            container.removeAllViews();
            container.addView(v);
        });
    }

    public void destroy() { l = null; }
}
