// Stand-in for GDT's express ad size (com.qq.e.ads.nativ.ADSize), in dp.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {}
}
