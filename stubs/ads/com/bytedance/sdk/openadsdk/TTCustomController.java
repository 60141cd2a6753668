// Stand-in for CSJ's TTCustomController (com.bytedance.sdk.openadsdk): privacy switches the app may override.
package com.bytedance.sdk.openadsdk;

public class TTCustomController {
    public boolean isCanUseLocation() { return true; }

    public String getDevOaid() { return null; }
}
