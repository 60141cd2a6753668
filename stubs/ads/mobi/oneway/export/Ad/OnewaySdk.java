// Stand-in for the OneWay SDK setup (mobi.oneway.export.Ad.OnewaySdk). Slot rule for every OneWay load here: a blank
// or all-zero placement id answers CAMPAIGN_NO_FILL (adstub.StubAd.noFill).
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {
    /**
     * The stub ignores both arguments, while the real SDK is configured here with this publish id.
     */
    public static void configure(Context context, String publishId) {}

    public static void setDebugMode(boolean debug) {}
}
