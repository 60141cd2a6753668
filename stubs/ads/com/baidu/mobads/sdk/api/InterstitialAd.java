// Stand-in for Baidu's interstitial ad (com.baidu.mobads.sdk.api.InterstitialAd): loadAd answers onAdReady; showAd
// (context must be an Activity) plays adstub.StubAd.play: present, then dismissed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstub.StubAd;

public class InterstitialAd {
    private final Context context;
    private final String adPlaceId;
    private InterstitialAdListener l;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) { l = listener; }

    public void loadAd() {
        StubAd.post(() -> {
            if (l == null) return;
            if (StubAd.noFill(adPlaceId)) { l.onAdFailed("no ad for " + adPlaceId); return; }
            ready = true;
            l.onAdReady();
        });
    }

    public boolean isAdReady() { return ready; }

    public void showAd() {
        if (!ready || !(context instanceof Activity)) return;
        ready = false;
        StubAd.play((Activity) context, () -> l.onAdPresent(), () -> l.onAdClick(this), null, null, () -> l.onAdDismissed());
    }

    public void destroy() { ready = false; }
}
