/*
 * Holds the device id and the OAID beside the VAID kept by the IdInfo base, so one immutable
 * object carries all three.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/** The full set of device ids: the device id and OAID beside the VAID. */
public class DeviceIdInfo extends IdInfo {
    private final String deviceId;
    private final String oaid;

    public DeviceIdInfo(String deviceId, String oaid, String vaid) {
        super(vaid);
        this.deviceId = deviceId;
        this.oaid = oaid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOaid() {
        return oaid;
    }
}
