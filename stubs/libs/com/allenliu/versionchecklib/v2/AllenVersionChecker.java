// Stand-in for versionchecklib v2's AllenVersionChecker (not served by Maven Central).
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private final List<DownloadBuilder> missions = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /** An update whose download address is already known: dialog, then download. */
    public DownloadBuilder downloadOnly(UIData uiData) {
        DownloadBuilder builder = new DownloadBuilder(uiData);
        synchronized (missions) {
            missions.add(builder);
        }
        return builder;
    }

    public void cancelAllMission() {
        synchronized (missions) {
            for (DownloadBuilder builder : missions) {
                builder.cancel();
            }
            missions.clear();
        }
    }
}
