/*
 * Names a manifest component by its class name, which toString returns unchanged; flags keep their
 * default of zero.
 */
package com.vivo.unionsdk.manifest;

/** A manifest component by its class name. */
public class ComponentEntry {
    private final String name;
    private int flags;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return name;
    }
}
