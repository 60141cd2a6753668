// Stand-in for CSJ's TTAdConstant (com.bytedance.sdk.openadsdk): orientation values and reward scenes.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public enum RitScenes { CUSTOMIZE_SCENES }
}
