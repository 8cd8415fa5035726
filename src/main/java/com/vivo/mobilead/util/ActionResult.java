/*
 * Filled by AdActionUtil.openDeepLink; a new one reads as failure with code 0.
 */
package com.vivo.mobilead.util;

/** How an ad's action went: success, or a code and message. */
public class ActionResult {
    public boolean success;
    public int code;
    public String message = "";
}
