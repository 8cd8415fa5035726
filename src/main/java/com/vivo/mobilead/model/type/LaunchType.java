/*
 * Int constants, one per click origin; AdConstants.LaunchType refers to these same values.
 */
package com.vivo.mobilead.model.type;

/** Where a click came from. */
public final class LaunchType {
    public static final int DEFAULT = 0;
    public static final int CLICK = 1;
    public static final int WEB = 2;
    public static final int INTERACTION = 3;

    private LaunchType() {
    }
}
