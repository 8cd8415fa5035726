package com.vivo.unionsdk;

/** The missed-order service's addresses (hidden strings in the shipped SDK: empty here) and the account cookie. */
public class Globals {
    /** The signed-in account's cookie. */
    public static String appContext;
    public static String completeOrderUrl = "";
    public static String missOrderUrl = "";
}
