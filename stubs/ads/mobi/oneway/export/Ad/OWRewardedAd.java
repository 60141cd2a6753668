// Stand-in for OneWay's rewarded video ad (mobi.oneway.export.Ad.OWRewardedAd), see OWVideoAd.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

public class OWRewardedAd extends OWVideoAd {
    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) { super(placementId, listener); }
}
