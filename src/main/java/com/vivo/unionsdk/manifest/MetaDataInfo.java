/*
 * Adds an expected value to a ComponentEntry, whose name serves as the meta-data key and whose
 * toString shows only that name.
 */
package com.vivo.unionsdk.manifest;

/** A meta-data entry that the SDK's manifest asks for: its name and expected value. */
public class MetaDataInfo extends ComponentEntry {
    private final String value;

    public MetaDataInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
