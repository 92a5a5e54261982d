/*
 * Immutable holder of a single int type code.
 */
package unnamed;

/** Change of the signed-in user: 1 signed out. */
public class UserEvent {
    public final int type;

    public UserEvent(int type) {
        this.type = type;
    }
}
