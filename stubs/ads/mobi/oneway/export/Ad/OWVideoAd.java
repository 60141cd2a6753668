// Shared body of the OneWay video ad stand-ins (OWInterstitialAd, OWRewardedAd): loadAd answers onAdReady; show
// plays adstub.StubAd.play, then onAdFinish and onAdClose with COMPLETED or SKIPPED.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWVideoAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import adstub.StubAd;

public abstract class OWVideoAd {
    private final String placementId;
    private OWVideoAdListener l;
    private boolean ready;

    OWVideoAd(String placementId, OWVideoAdListener listener) {
        this.placementId = placementId;
        this.l = listener;
    }

    public void loadAd() {
        StubAd.post(() -> {
            if (l == null) return;
            if (StubAd.noFill(placementId)) { l.onSdkError(OnewaySdkError.CAMPAIGN_NO_FILL, "no ad for " + placementId); return; }
            ready = true;
            l.onAdReady();
        });
    }

    public boolean isReady() { return ready; }

    public void show(Activity activity) {
        if (!ready) { StubAd.post(() -> { if (l != null) l.onSdkError(OnewaySdkError.SHOW_ERROR, "not ready"); }); return; }
        ready = false;
        OWVideoAdListener a = l;
        OnewayAdCloseType[] type = {OnewayAdCloseType.SKIPPED};
        StubAd.play(activity, () -> a.onAdShow(placementId), () -> a.onAdClick(placementId), null,
                () -> type[0] = OnewayAdCloseType.COMPLETED,
                () -> { a.onAdFinish(placementId, type[0], null); a.onAdClose(placementId, type[0]); });
    }

    public void destory() { l = null; ready = false; }
}
