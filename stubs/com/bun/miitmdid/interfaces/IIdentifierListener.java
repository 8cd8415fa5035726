package com.bun.miitmdid.interfaces;

/** Stand-in for the OAID SDK's listener (outside code): told once the device's ids are read. */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
