/*
 * An empty model class with no fields or methods.
 */
package app.login.model;

public class Page {
}
