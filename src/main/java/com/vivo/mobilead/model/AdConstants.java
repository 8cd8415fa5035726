/*
 * Groups the SDK's string and int constants. The two request URLs are built once, when the class
 * loads, by adding fixed paths to SERVER, so setting the system property later does not change
 * them. LaunchType here repeats the numbers of model.type.LaunchType.
 */
package com.vivo.mobilead.model;

/** The ad SDK's server addresses and event constants. */
public final class AdConstants {
    /**
     * The ad server's base address, a setting (system property {@code vivo.ad.server}); its
     * published address is not in this tree.
     */
    public static final String SERVER = System.getProperty("vivo.ad.server", "");
    /** Ad list requests. */
    public static final String AD_REQUEST_URL = SERVER + "/ad/list";
    /** SDK config requests. */
    public static final String REQUEST_URL = SERVER + "/sdk/config";

    private AdConstants() {
    }

    /** Event kinds of the ad's reports. */
    public static final class ClickType {
        public static final String EXPOSURE = "exposure";
        public static final String CLICK = "click";
        public static final String WEB = "web";
        public static final String PLAY = "play";
        public static final String VIDEO_START = "video_start";
        public static final String VIDEO_COMPLETE = "video_complete";
        public static final String JS_TRACK = "js_track";

        private ClickType() {
        }
    }

    /** Where a click came from. */
    public static final class LaunchType {
        /**
         * These are compile-time constants copied into this class, so a change to
         * model.type.LaunchType needs this class compiled again as well.
         */
        public static final int DEFAULT = com.vivo.mobilead.model.type.LaunchType.DEFAULT;
        public static final int CLICK = com.vivo.mobilead.model.type.LaunchType.CLICK;
        public static final int WEB = com.vivo.mobilead.model.type.LaunchType.WEB;
        public static final int INTERACTION = com.vivo.mobilead.model.type.LaunchType.INTERACTION;
        /** The plain widget click. */
        public static final int value = CLICK;

        private LaunchType() {
        }
    }
}
