// Stand-in for versionchecklib v2 (not served by Maven Central): told when the update dialog is accepted.
package com.allenliu.versionchecklib.v2.callback;

public interface CommitClickListener {
    void onCommitClick();
}
