/*
 * Collects manifest components into four HashMaps keyed by component name. The add methods fill
 * the maps, and the getters return the same map instances rather than copies. The app's meta-data
 * Bundle is kept alongside.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/** The app's installed manifest as the package parser read it: components by name and meta-data. */
public class AppInfo {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> components = new HashMap<>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    /**
     * Keyed by entry.getName(), so a second entry with the same name replaces the first; the same
     * holds for every add method.
     */
    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    /** Receivers are read like activities. */
    public void addSecondaryActivity(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    /**
     * Entries go to a fourth map, separate from services, so the same name can appear in both.
     */
    public void addName(ComponentEntry entry) {
        components.put(entry.getName(), entry);
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getComponents() {
        return components;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
