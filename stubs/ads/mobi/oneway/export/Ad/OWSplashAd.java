// Stand-in for OneWay's splash ad (mobi.oneway.export.Ad.OWSplashAd): loadSplashAd answers onAdReady;
// showSplashAd puts a placeholder splash into the container (onAdShow once on screen, onAdFinish on skip or end).
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

import adstub.StubAd;

public class OWSplashAd {
    private final Activity activity;
    private final String placementId;
    private OWSplashAdListener l;
    private boolean ready;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, int timeout) {
        this.activity = activity;
        this.placementId = placementId;
        this.l = listener;
    }

    public void loadSplashAd() {
        StubAd.post(() -> {
            if (l == null) return;
            if (StubAd.noFill(placementId)) { l.onAdError(OnewaySdkError.CAMPAIGN_NO_FILL, "no ad for " + placementId); return; }
            ready = true;
            l.onAdReady();
        });
    }

    public void showSplashAd(ViewGroup container) {
        if (!ready || l == null) return;
        ready = false;
        OWSplashAdListener a = l;
        View v = StubAd.splash(activity, a::onAdShow, a::onAdClick, a::onAdFinish, a::onAdFinish);
        container.removeAllViews();
        container.addView(v);
    }

    public void destory() { l = null; }
}
