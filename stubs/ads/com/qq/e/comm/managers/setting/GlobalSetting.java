// Stand-in for GDT's global settings (com.qq.e.comm.managers.setting.GlobalSetting): the settings are ignored.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setChannel(int channel) {}

    public static void setEnableMediationTool(boolean enable) {}

    public static void setAllowLocation(boolean allow) {}
}
