/*
 * Declares a single method that receives a Page and a UserProfile.
 */
package app.net.callback;

import app.login.model.Page;
import app.login.model.UserProfile;

public interface Launcher {
    void OOo0O0o(Page payload, UserProfile responseMsg);
}
