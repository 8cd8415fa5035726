/*
 * One callback that receives the relayed IntentPayload for an ad.
 */
package com.vivo.mobilead.util.broadcast;

/** Told of a relayed click state of an ad. */
public interface ClickListener {
    void onClick(IntentPayload payload);
}
