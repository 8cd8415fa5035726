/*
 * onActivityDestroyed has no body, so calling it has no effect.
 */
package com.vivo.mobilead.util;

/** Told by the activity tracker of each destroyed activity. */
public class StatsHelper {
    public void onActivityDestroyed() {
    }
}
