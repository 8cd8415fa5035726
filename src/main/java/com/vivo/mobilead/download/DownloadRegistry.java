/*
 * A process-wide map from package name to AdDownloadController, so every ad for the same app
 * shares one controller until remove drops it.
 */
package com.vivo.mobilead.download;

import java.util.concurrent.ConcurrentHashMap;

/** The download controller of each advertised app, by package name. */
public final class DownloadRegistry {
    private static final DownloadRegistry INSTANCE = new DownloadRegistry();
    private final ConcurrentHashMap<String, AdDownloadController> controllers = new ConcurrentHashMap<>();

    private DownloadRegistry() {
    }

    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }

    /** The package's controller; one is made for the ad when there is none. */
    public AdDownloadController get(String packageName, com.vivo.ad.model.AdItem adItem) {
        // The check, create and putIfAbsent steps handle races. If two threads race, both may
        // build a controller, but only the first one stored is returned to both, and the other ad
        // item is dropped. A later ad for a known package never replaces its controller.
        AdDownloadController controller = controllers.get(packageName);
        if (controller == null) {
            controller = new AdDownloadController(adItem);
            AdDownloadController old = controllers.putIfAbsent(packageName, controller);
            if (old != null) {
                controller = old;
            }
        }
        return controller;
    }

    public void remove(String packageName) {
        // ConcurrentHashMap does not accept null keys, so a null name is ignored here instead of
        // throwing.
        if (packageName != null) {
            controllers.remove(packageName);
        }
    }
}
