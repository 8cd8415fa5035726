/*
 * Any code can replace this address at run time.
 */
package com.vivo.unionsdk;

/** The config service's address: a hidden string in the shipped SDK, empty here. */
public class RequestUrls {
    public static String CONFIG_URL = "";
}
