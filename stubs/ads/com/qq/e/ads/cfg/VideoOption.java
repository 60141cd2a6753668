// Stand-in for GDT's video options (com.qq.e.ads.cfg.VideoOption): the TX controllers build one for setVideoOption;
// the stand-in ads have no video, so the options are ignored.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) { return this; }

        public Builder setDetailPageMuted(boolean muted) { return this; }

        public Builder setAutoPlayPolicy(int policy) { return this; }

        public VideoOption build() { return new VideoOption(); }
    }
}
