/*
 * Holds constant types for the public API; JumpType names the two pages the SDK can be asked to
 * open.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {

    /** Pages that the SDK can open. */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
