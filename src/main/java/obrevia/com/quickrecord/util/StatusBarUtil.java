package obrevia.com.quickrecord.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    /**
     * Light mode shows dark status bar icons (for light backgrounds); false shows light icons.
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLight) {
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps the other system UI flags already set on the decor view.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isLight ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
