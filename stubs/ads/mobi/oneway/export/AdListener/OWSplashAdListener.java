// Stand-in for OneWay's splash callbacks (mobi.oneway.export.AdListener.OWSplashAdListener).
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

public interface OWSplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdError(OnewaySdkError error, String message);

    void onAdFinish();

    void onAdClick();
}
