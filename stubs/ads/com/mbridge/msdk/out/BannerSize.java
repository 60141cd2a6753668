// Stand-in for Mintegral's banner size (com.mbridge.msdk.out.BannerSize).
package com.mbridge.msdk.out;

public class BannerSize {
    /**
     * Type and sizes are dropped here; the real banner is laid out by them.
     */
    public BannerSize(int type, int width, int height) {}
}
