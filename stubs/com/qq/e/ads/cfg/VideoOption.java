// Stand-in for the GDT ad SDK's video options (com.qq.e.ads.cfg).
package com.qq.e.ads.cfg;

public class VideoOption {

    private final int mAutoPlayPolicy;
    private final boolean mAutoPlayMuted;

    private VideoOption(Builder builder) {
        mAutoPlayPolicy = builder.autoPlayPolicy;
        mAutoPlayMuted = builder.autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return mAutoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return mAutoPlayMuted;
    }

    public static final class Builder {
        private int autoPlayPolicy;
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
