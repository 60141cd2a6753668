// Stand-in for versionchecklib v2's DownloadBuilder (not served by Maven Central): shows the update
// dialog; once accepted, fetches the file at the download address (HTTP GET) into the app's download
// folder, with its progress in a notification and, if asked, a downloading dialog.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.allenliu.versionchecklib.v2.callback.CancelListener;
import com.allenliu.versionchecklib.v2.callback.CommitClickListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the update dialog and, once it is accepted, downloads on a background thread into a .part
 * file that is renamed to the APK name only on success; progress and the final state appear only
 * in a notification. Unlike the library, which opens the installer when a download finishes, this
 * stub stops at a 下载完成 notification and never installs anything.
 */
public class DownloadBuilder {
    private static final String CHANNEL = "version_update";
    private static final int NOTIFICATION_ID = 0x7e51;

    private final UIData uiData;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ForceUpdateListener forceUpdateListener;
    private CancelListener onCancelListener;
    private CommitClickListener commitClickListener;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;
    private int newestVersionCode;
    private volatile boolean cancelled;
    private NotificationManager manager;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(CancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadBuilder setReadyDownloadCommitClickListener(CommitClickListener listener) {
        commitClickListener = listener;
        return this;
    }

    public NotificationBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    /** A file already fetched for this version code is not fetched again. */
    public DownloadBuilder setNewestVersionCode(int newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(forceUpdateListener == null)
                .setOnCancelListener(dialog -> declined())
                .setNegativeButton("取消", (dialog, which) -> declined())
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (commitClickListener != null) {
                        commitClickListener.onCommitClick();
                    }
                    download(context);
                })
                .show();
    }

    public void cancel() {
        cancelled = true;
    }

    private void declined() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void download(Context context) {
        Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir != null ? dir : app.getFilesDir(), app.getPackageName() + "_" + newestVersionCode + ".apk");
        AlertDialog dialog = showDownloadingDialog
                ? new AlertDialog.Builder(context).setMessage("正在下载").setCancelable(false).show() : null;
        new Thread(() -> {
            boolean ok = target.exists() || fetch(app, target);
            main.post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            if (!cancelled) {
                showState(app, ok ? "下载完成" : "下载失败", -1);
            }
        }, "version-download").start();
    }

    private boolean fetch(Context app, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            int shown = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        showState(app, "正在下载 " + percent + "%", percent);
                    }
                }
            }
            return !cancelled && part.renameTo(target);
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            part.delete();
            if (cancelled && manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }

    private void showState(Context app, String state, int percent) {
        if (!showNotification) {
            return;
        }
        if (manager == null) {
            manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        NotificationBuilder nb = notificationBuilder;
        NotificationCompat.Builder b = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(nb.icon)
                .setTicker(nb.ticker)
                .setContentTitle(nb.contentTitle != null ? nb.contentTitle : uiData.getTitle())
                .setContentText(state)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(nb.contentText != null ? state + "\n" + nb.contentText : state))
                .setOnlyAlertOnce(true)
                .setSilent(!nb.ringtone);
        if (percent >= 0) {
            b.setProgress(100, percent, false);
        }
        manager.notify(NOTIFICATION_ID, b.build());
    }
}
