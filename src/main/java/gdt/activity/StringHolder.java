/*
 * Holds one shared, mutable static string, null until some code assigns it.
 */
package gdt.activity;

public class StringHolder {
    public static String value = null;
}
