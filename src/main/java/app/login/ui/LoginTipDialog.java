/*
 * An empty class that declares no state or behaviour.
 */
package app.login.ui;

public class LoginTipDialog {
}
