/*
 * Immutable holder of one payment result code. Any value other than zero means the payment did not
 * succeed.
 */
package unnamed;

/** WeChat Pay's answer: result is its error code, RESULT_SUCCESS when paid. */
public class PayEvent {
    public static final int RESULT_SUCCESS = 0;

    public final int result;

    public PayEvent(int result) {
        this.result = result;
    }
}
