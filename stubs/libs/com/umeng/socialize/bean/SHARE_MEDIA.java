// Stand-in for Umeng share's SHARE_MEDIA (share service, not served by Maven Central).
package com.umeng.socialize.bean;

/**
 * Two WeChat values only; the library's enum lists many more platforms.
 */
public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE }
