/*
 * Exposes one integer price for an ad that takes part in bidding.
 */
package com.vivo.mobilead.unified;

/** An ad that takes part in bidding: its price, once known. */
public interface IBidding {
    int getPrice();
}
