/*
 * Observer base for BaseResponse streams that maps both server replies and transport failures onto
 * the two abstract callbacks. Subclasses therefore handle a single error path.
 */
package org.yy.adblocker.base.api;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Splits a reply into onSuccess (code 0) and onError(code, msg). A request that never reached the
 * server (IOException) reads as -1110, an HTTP error as its status.
 */
public abstract class BaseSubscriber<T extends BaseResponse> extends DisposableObserver<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(int code, String msg);

    @Override
    public void onNext(T response) {
        // Only code 0 counts as success; msg is passed on exactly as the server sent it, and may
        // be null.
        if (response.code == 0)
            onSuccess(response);
        else
            onError(response.code, response.msg);
    }

    @Override
    public void onError(Throwable e) {
        // Any exception that is neither an IOException nor an HttpException gets code -1.
        int code = e instanceof IOException ? -1110 : e instanceof HttpException ? ((HttpException) e).code() : -1;
        onError(code, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
