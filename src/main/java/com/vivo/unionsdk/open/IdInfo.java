/*
 * Immutable holder of the VAID string; DeviceIdInfo extends it with the device id and OAID.
 */
package com.vivo.unionsdk.open;

/** The device's advertising-free ids as the system gives them. */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
