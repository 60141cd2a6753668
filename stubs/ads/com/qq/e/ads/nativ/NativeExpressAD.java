// Stand-in for GDT's express feed loader (com.qq.e.ads.nativ.NativeExpressAD): loadAD(n) answers onADLoaded with n
// placeholder NativeExpressADViews, or onNoAD for a slot without fill (adstub.StubAd.noFill).
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstub.StubAd;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Activity activity;
    private final String posId;
    private final NativeExpressADListener l;

    /**
     * ADSize is ignored here, while the real loader sizes its views from it.
     */
    public NativeExpressAD(Activity activity, ADSize size, String posId, NativeExpressADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.l = listener;
    }

    /**
     * Video options and the browser type below are ignored in this stub, and every view is an
     * image ad.
     */
    public void setVideoOption(VideoOption option) {}

    public void setBrowserType(BrowserType type) {}

    public void loadAD(int count) {
        StubAd.post(() -> {
            if (StubAd.noFill(posId)) { l.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId)); return; }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) views.add(new NativeExpressADView(activity, l));
            l.onADLoaded(views);
        });
    }
}
