// Stand-in for Baidu's ad size kinds (com.baidu.mobads.sdk.api.AdSize).
package com.baidu.mobads.sdk.api;

public enum AdSize { Banner }
