// Stand-in for CSJ's TTAdLoadType (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { LOAD }
