/*
 * Immutable result of a profile change, posted on the event bus: a type code plus the updated
 * user.
 */
package unnamed;

import org.yy.adblocker.login.api.bean.User;

/** Result of user/modify: 4 success (with user), 5 failure, 6 too long, 7 taken, 8 refused. */
public class ModifyEvent {
    public final int type;
    public final User user;

    public ModifyEvent(int type, User user) {
        this.type = type;
        this.user = user;
    }
}
