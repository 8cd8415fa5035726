/*
 * Immutable splash ad settings built from a mutable builder. The builder's public fields carry
 * defaults, its setters change some of them, and build hands the builder to the constructor, which
 * copies values out through the builder's private getters into final fields. Only three of the
 * builder's values have setters; the rest can be changed only by assigning the public fields
 * directly.
 */
package app.splash.config;

import gdt.util.AdLog;

public class SplashAdParams {

    public final boolean cacheEnabled;

    /**
     * When set through setAutoPlayPolicy this lies in 0 to 2; the builder default is 1.
     */
    public final int autoPlayPolicy;

    public final boolean muted;

    public final boolean showProgress;

    public final boolean showClose;

    /**
     * Public, so a builder whose public fields were assigned directly can be passed here without
     * calling build.
     */
    public SplashAdParams(Builder builder) {
        cacheEnabled = builder.getCacheEnabled();
        autoPlayPolicy = builder.getAutoPlayPolicy();
        muted = builder.getMuted();
        showProgress = builder.getShowProgress();
        showClose = builder.getShowClose();
        builder.getDebug();
        // the remaining builder values are read but not kept
        builder.getPreload();
        builder.getAdDuration();
        builder.getFetchTimeout();
    }


    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public boolean getShowClose() {
        return showClose;
    }


    /**
     * Defaults are caching, mute, progress and close on, debug and preload off, and adDuration and
     * fetchTimeout at 0.
     */
    public final static class Builder {
        public boolean cacheEnabled = true;
        public int autoPlayPolicy = 1;
        public boolean muted = true;
        public boolean showProgress = true;
        public boolean showClose = true;
        public boolean debug = false;
        public boolean preload = false;
        public int adDuration;
        public int fetchTimeout;

        public Builder setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        /**
         * Private, yet callable from the enclosing constructor, because a nested class shares
         * private access with its outer class.
         */
        private boolean getCacheEnabled() {
            return this.cacheEnabled;
        }

        public Builder setAutoPlayPolicy(int policy) {
            // Out-of-range input is replaced before logging, so the message shows the reset value;
            // for example 5 or -1 both become 1.
            if (policy < 0 || policy > 2) {
                policy = 1;
                AdLog.logError("setAutoPlayPolicy 设置失败，值只能为0到2之间的数值, 重置为 : " + policy);
            }
            this.autoPlayPolicy = policy;
            return this;
        }

        private int getAutoPlayPolicy() {
            return this.autoPlayPolicy;
        }

        private boolean getMuted() {
            return this.muted;

        }

        private int getFetchTimeout() {
            return this.fetchTimeout;
        }

        private boolean getDebug() {
            return this.debug;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }


        private boolean getShowClose() {
            return this.showClose;
        }

        private boolean getShowProgress() {
            return this.showProgress;
        }

        /**
         * Each call makes a new params object, so later builder changes leave earlier results
         * unaffected.
         */
        public SplashAdParams build() {
            return new SplashAdParams(this);
        }

        private boolean getPreload() {
            return this.preload;
        }

        private int getAdDuration() {
            return this.adDuration;
        }
    }
}
