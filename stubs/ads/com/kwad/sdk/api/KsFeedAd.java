// Stand-in for Kuaishou's feed ad (com.kwad.sdk.api.KsFeedAd): one placeholder image view; onAdShow once on screen,
// "close" gives onDislikeClicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener l;
    private View view;

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {}

    public View getFeedView(Context context) {
        if (view == null) {
            view = StubAd.adView(context, () -> { if (l != null) l.onAdClicked(); }, () -> { if (l != null) l.onDislikeClicked(); });
            StubAd.onShown(view, () -> { if (l != null) l.onAdShow(); });
        }
        return view;
    }

    /** 2: a single-image ad. */
    public int getMaterialType() { return 2; }

    public void setAdInteractionListener(AdInteractionListener listener) { l = listener; }
}
