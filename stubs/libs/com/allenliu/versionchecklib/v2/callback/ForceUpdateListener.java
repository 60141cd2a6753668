// Stand-in for versionchecklib v2 (not served by Maven Central): told when a forced update is declined.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
