/*
 * Opens this app's notification settings screen on Android 8 and later, or its app details screen
 * on older versions.
 */
package obrevia.com.quickrecord.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class JumpPermissionUtils {
    /**
     * Opens the system page of this app's notification settings (app details before Android 8).
     */
    public static void goToSetting(Activity activity) {
        Intent intent;
        // The notification settings action with its package extra needs API 26, so older devices
        // get the details screen addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
