// Stand-in for the OneWay SDK setup (mobi.oneway.export.Ad.OnewaySdk). Slot rule for every OneWay load here: a blank
// or all-zero placement id answers CAMPAIGN_NO_FILL (adstub.StubAd.noFill).
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {
    private static String publishId;
    private static boolean debug;

    public static void configure(Context context, String publishId) { OnewaySdk.publishId = publishId; }

    public static void setDebugMode(boolean debug) { OnewaySdk.debug = debug; }
}
