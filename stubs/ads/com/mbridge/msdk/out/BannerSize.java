// Stand-in for Mintegral's banner size (com.mbridge.msdk.out.BannerSize).
package com.mbridge.msdk.out;

public class BannerSize {
    final int type, width, height;

    public BannerSize(int type, int width, int height) { this.type = type; this.width = width; this.height = height; }
}
