// Stand-in for OneWay's interstitial video ad (mobi.oneway.export.Ad.OWInterstitialAd), see OWVideoAd.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

public class OWInterstitialAd extends OWVideoAd {
    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) { super(placementId, listener); }
}
