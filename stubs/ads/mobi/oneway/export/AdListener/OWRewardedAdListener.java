// Stand-in for OneWay's rewarded ad callbacks (mobi.oneway.export.AdListener.OWRewardedAdListener).
package mobi.oneway.export.AdListener;

public interface OWRewardedAdListener extends OWVideoAdListener {}
