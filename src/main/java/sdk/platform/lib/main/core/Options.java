/*
 * Immutable options made through Builder: setDebug stores the one flag, build copies it, and
 * getCacheEnabled returns it. enableBanner and enableReward only return the builder, so calls can
 * be chained.
 */
package sdk.platform.lib.main.core;

/**
 * The ad platform's options: the debug mode, in which the platform keeps its cache and log.
 */
public class Options {
    private final boolean debug;

    private Options(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean getCacheEnabled() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder enableBanner() {
            return this;
        }

        public Builder enableReward() {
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
