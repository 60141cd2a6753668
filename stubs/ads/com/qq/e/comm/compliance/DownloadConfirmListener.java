// Stand-in for GDT's download-confirm hook (com.qq.e.comm.compliance.DownloadConfirmListener). The stand-in ads never
// download an app, so they keep the listener and never call it.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
