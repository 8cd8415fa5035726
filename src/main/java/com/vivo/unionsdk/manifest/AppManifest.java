/*
 * Collects the manifest requirements into separate lists: required services, forbidden activities,
 * forbidden components, required receivers, meta-data entries and resource names. The add methods
 * choose the list by the argument's type. The getters hand out the lists themselves.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** What the SDK's own manifest (an asset) asks of the app's manifest. */
public class AppManifest {
    /**
     * Each list keeps its entries in the order they were added, duplicates included.
     */
    private final ArrayList<ComponentEntry> requiredServices = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenComponents = new ArrayList<>();
    private final ArrayList<ActivityEntry> requiredReceivers = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenReceivers = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaData = new ArrayList<>();
    private final ArrayList<String> resourceNames = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();
    private final ArrayList<String> integerNames = new ArrayList<>();

    public void addService(ComponentEntry service) {
        requiredServices.add(service);
    }

    /**
     * Overloads choose by static type. An ActivityEntry goes to the forbidden activities and a
     * MetaDataInfo to the meta-data list. Any other ComponentEntry goes to the forbidden
     * components, as does a MetaDataInfo held in a ComponentEntry variable.
     */
    public void addComponent(ActivityEntry activity) {
        forbiddenActivities.add(activity);
    }

    public void addComponent(MetaDataInfo info) {
        metaData.add(info);
    }

    public void addComponent(ComponentEntry component) {
        forbiddenComponents.add(component);
    }

    /**
     * Receivers added here count as required; the forbidden-receiver list is only read through its
     * getter.
     */
    public void addReceiver(ActivityEntry receiver) {
        requiredReceivers.add(receiver);
    }

    public void addPermission(String permission) {
    }

    public void addFeature(String feature) {
    }

    public void addLibrary(String library) {
    }

    /**
     * The stored lists are returned, not copies, so a caller's changes alter this manifest.
     */
    public ArrayList<ComponentEntry> getRequiredServices() {
        return requiredServices;
    }

    public ArrayList<ActivityEntry> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ComponentEntry> getForbiddenComponents() {
        return forbiddenComponents;
    }

    public ArrayList<ActivityEntry> getRequiredReceivers() {
        return requiredReceivers;
    }

    public ArrayList<ActivityEntry> getForbiddenReceivers() {
        return forbiddenReceivers;
    }

    public ArrayList<MetaDataInfo> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getResourceNames() {
        return resourceNames;
    }

    public ArrayList<String> getStringNames() {
        return stringNames;
    }

    public ArrayList<String> getIntegerNames() {
        return integerNames;
    }
}
