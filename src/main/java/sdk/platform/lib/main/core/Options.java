package sdk.platform.lib.main.core;

/**
 * The ad platform's options: which ad kinds are on, and the debug mode, in which the platform
 * keeps its cache and log.
 */
public class Options {
    private final boolean banner;
    private final boolean reward;
    private final boolean debug;

    private Options(Builder builder) {
        this.banner = builder.banner;
        this.reward = builder.reward;
        this.debug = builder.debug;
    }

    public boolean getCacheEnabled() {
        return debug;
    }

    public static class Builder {
        private boolean banner;
        private boolean reward;
        private boolean debug;

        public Builder enableBanner() {
            this.banner = true;
            return this;
        }

        public Builder enableReward() {
            this.reward = true;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
