package com.vivo.mobilead.util;

/** Counts destroyed activities for the activity tracker. */
public class StatsHelper {
    private int destroyed;

    public void onActivityDestroyed() {
        destroyed++;
    }
}
