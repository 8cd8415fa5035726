/*
 * Builds an immutable set of request parameters: a Builder collects them with chained setters, and
 * build copies them into the final fields of a new AdParams.
 */
package com.vivo.mobilead.unified.base;

/**
 * What the app asks of an ad: its position id, the width of an express ad (dp, -1 for the
 * default), the video play policy and the source tag appended to reports.
 */
public class AdParams {
    private final String positionId;
    private final int nativeExpressWidth;
    private final int videoPolicy;
    private final String sourceAppend;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        nativeExpressWidth = builder.nativeExpressWidth;
        videoPolicy = builder.videoPolicy;
        sourceAppend = builder.sourceAppend;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public static class Builder {
        private final String positionId;
        /**
         * Starts at -1, so a builder that never calls setNativeExpressWidth yields the default
         * width. videoPolicy starts at 0 and sourceAppend at null.
         */
        private int nativeExpressWidth = -1;
        private int videoPolicy;
        private String sourceAppend;

        /**
         * The position id is the only required value and is fixed at construction; it is not
         * checked for null or empty.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setNativeExpressWidth(int width) {
            nativeExpressWidth = width;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        /**
         * Each call makes a new AdParams from the builder's current values, so one builder can
         * produce several instances.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
