// Stand-in for OneWay's interstitial ad callbacks (mobi.oneway.export.AdListener.OWInterstitialAdListener).
package mobi.oneway.export.AdListener;

public interface OWInterstitialAdListener extends OWVideoAdListener {}
