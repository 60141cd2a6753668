// Stand-in for GDT's global settings (com.qq.e.comm.managers.setting.GlobalSetting): values are only kept.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int channel;
    private static boolean mediationTool, allowLocation = true;

    public static void setChannel(int channel) { GlobalSetting.channel = channel; }

    public static void setEnableMediationTool(boolean enable) { mediationTool = enable; }

    public static void setAllowLocation(boolean allow) { allowLocation = allow; }
}
