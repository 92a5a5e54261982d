/*
 * Immutable holder of the sign-in code; isSuccess is simply whether that code is non-null.
 */
package unnamed;

/** WeChat's answer to a sign-in request: the code, or none when refused or cancelled. */
public class WxLoginEvent {
    private final String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code != null;
    }
}
