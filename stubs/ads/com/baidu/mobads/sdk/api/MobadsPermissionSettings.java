// Stand-in for Baidu's privacy switches (com.baidu.mobads.sdk.api.MobadsPermissionSettings): values are only kept.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    private static boolean deviceId, location, storage, appList, oaid;

    public static void setPermissionReadDeviceID(boolean b) { deviceId = b; }

    public static void setPermissionLocation(boolean b) { location = b; }

    public static void setPermissionStorage(boolean b) { storage = b; }

    public static void setPermissionAppList(boolean b) { appList = b; }

    public static void setPermissionOAID(boolean b) { oaid = b; }
}
