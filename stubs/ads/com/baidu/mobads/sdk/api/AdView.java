// Stand-in for Baidu's banner view (com.baidu.mobads.sdk.api.AdView): it loads by itself once built; a placeholder ad
// goes in as its first child with onAdReady, onAdShow once on screen, onAdClick on the ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adstub.StubAd;

public class AdView extends FrameLayout {
    private AdViewListener l;

    public AdView(Context context, AttributeSet attrs, boolean carousel, AdSize size, String adPlaceId) {
        super(context, attrs);
        StubAd.post(() -> {
            if (l == null) return;
            if (StubAd.noFill(adPlaceId)) { l.onAdFailed("no ad for " + adPlaceId); return; }
            addView(StubAd.adView(context, () -> { if (l != null) l.onAdClick(new JSONObject()); }, null), 0);
            StubAd.onShown(this, () -> { if (l != null) l.onAdShow(new JSONObject()); });
            l.onAdReady(this);
        });
    }

    public void setListener(AdViewListener listener) { l = listener; }

    public void destroy() { l = null; removeAllViews(); }
}
