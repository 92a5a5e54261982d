/*
 * Immutable holder of one sign-in status code, posted on the event bus.
 */
package unnamed;

/** WeChat sign-in outcome: 0 success, 2 failure. */
public class LoginEvent {
    public final int status;

    public LoginEvent(int status) {
        this.status = status;
    }
}
