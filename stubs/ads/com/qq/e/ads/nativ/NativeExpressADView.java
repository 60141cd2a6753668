// Stand-in for GDT's express feed ad view (com.qq.e.ads.nativ.NativeExpressADView): an image ad; render() answers
// onRenderSuccess, exposure once on screen, "close" gives onADClosed. No video callbacks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import adstub.StubAd;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener l;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        l = listener;
        addView(StubAd.adView(context, () -> { if (l != null) l.onADClicked(this); },
                () -> { if (l != null) l.onADClosed(this); }));
        StubAd.onShown(this, () -> { if (l != null) l.onADExposure(this); });
    }

    public void render() { StubAd.post(() -> { if (l != null) l.onRenderSuccess(this); }); }

    public void destroy() { l = null; removeAllViews(); }

    public void setMediaListener(NativeExpressMediaListener listener) {}

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}
}
