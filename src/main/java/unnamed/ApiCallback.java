/*
 * Receives a result of type T through onSuccess, or a failure message as text through onError.
 */
package unnamed;

public interface ApiCallback<T> {
    void onSuccess(T data);

    void onError(String msg);
}
