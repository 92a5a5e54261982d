/*
 * Carries the user returned by a sign-in or token check; isSuccess is true exactly when that user
 * is non-null.
 */
package unnamed;

import org.yy.adblocker.login.api.bean.User;

/** The account of a sign-in or token check; no user means it failed. */
public class AuthEvent {
    public final User user;

    public AuthEvent(User user) {
        this.user = user;
    }

    public boolean isSuccess() {
        return user != null;
    }
}
