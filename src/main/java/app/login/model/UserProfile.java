package app.login.model;

/**
 * An empty model class with no fields or methods.
 */
public class UserProfile {
}
