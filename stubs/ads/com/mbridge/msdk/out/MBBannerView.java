// Stand-in for Mintegral's banner view (com.mbridge.msdk.out.MBBannerView): load fills it with a placeholder
// (onLoadSuccessed), onLogImpression once on screen, the close button (if allowed) gives onCloseBanner.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.StubAd;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids = new MBridgeIds(null);
    private boolean closeBtn;
    private BannerAdListener l;

    public MBBannerView(Context context) { super(context); }

    /**
     * Size and placementId are ignored here.
     */
    public void init(BannerSize size, String placementId, String unitId) { ids = new MBridgeIds(unitId); }

    public void setAllowShowCloseBtn(boolean allow) { closeBtn = allow; }

    /**
     * Ignored here, so this banner never refreshes by itself, unlike the real view.
     */
    public void setRefreshTime(int seconds) {}

    public void setBannerAdListener(BannerAdListener listener) { l = listener; }

    public void load() {
        StubAd.post(() -> {
            if (l == null) return;
            if (StubAd.noFill(ids.getUnitId())) { l.onLoadFailed(ids, "no ad for " + ids.getUnitId()); return; }
            removeAllViews();
            addView(StubAd.adView(getContext(), () -> { if (l != null) l.onClick(ids); },
                    closeBtn ? () -> { removeAllViews(); if (l != null) l.onCloseBanner(ids); } : null));
            StubAd.onShown(this, () -> { if (l != null) l.onLogImpression(ids); });
            l.onLoadSuccessed(ids);
        });
    }

    public void release() { l = null; removeAllViews(); }
}
