/*
 * Checked exception with a message, optionally wrapping the cause that triggered it.
 */
package app.plugin.install;

public class PluginException extends Exception {
  public PluginException(String message) {
    super(message);
  }

  public PluginException(String message, Throwable cause) {
    super(message, cause);
  }
}
