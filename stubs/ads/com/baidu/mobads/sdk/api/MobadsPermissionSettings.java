// Stand-in for Baidu's privacy switches (com.baidu.mobads.sdk.api.MobadsPermissionSettings): the switches are ignored.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean b) {}

    public static void setPermissionLocation(boolean b) {}

    public static void setPermissionStorage(boolean b) {}

    public static void setPermissionAppList(boolean b) {}

    public static void setPermissionOAID(boolean b) {}
}
