package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's id holder (outside code, an AAR that no registry serves): the ids
 * that the device's id service gave.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
