// Stand-in for Kuaishou's draw (full-screen feed) ad (com.kwad.sdk.api.KsDrawAd): one placeholder view; onAdShow
// once on screen. No video callbacks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private AdInteractionListener l;
    private View view;

    public View getDrawView(Context context) {
        if (view == null) {
            view = StubAd.adView(context, () -> { if (l != null) l.onAdClicked(); }, null);
            StubAd.onShown(view, () -> { if (l != null) l.onAdShow(); });
        }
        return view;
    }

    /** 2: a single-image ad. */
    public int getMaterialType() { return 2; }

    public void setAdInteractionListener(AdInteractionListener listener) { l = listener; }
}
