/*
 * A single-method listener that a lambda can implement; only the status code reaches it.
 */
package com.vivo.sdkplugin.payment;

/** Receives the client's payment status for a purchase check (0: paid). */
public interface PaymentListener {
    void onPaymentStatus(int status);
}
