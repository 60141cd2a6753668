// Stand-in for versionchecklib v2 (not served by Maven Central): told when the update dialog is declined.
package com.allenliu.versionchecklib.v2.callback;

public interface CancelListener {
    void onCancel();
}
