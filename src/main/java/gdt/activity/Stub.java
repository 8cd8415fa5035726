/*
 * Declares an empty public class with no fields or methods.
 */
package gdt.activity;

public class Stub {
}
