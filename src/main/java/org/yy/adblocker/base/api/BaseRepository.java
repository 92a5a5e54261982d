/*
 * Subscribes observables on the io scheduler and delivers their results on the Android main
 * thread. Every subscription is kept in one CompositeDisposable so that all of them can be dropped
 * together.
 */
package org.yy.adblocker.base.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs calls off the main thread and answers on it; dispose() drops the calls still running.
 */
public class BaseRepository {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public <T extends BaseResponse> void addSubscription(Observable<T> observable, BaseSubscriber<T> subscriber) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    public void dispose() {
        // clear() disposes the subscriptions but leaves the container usable, so new calls can
        // still be added afterwards.
        disposables.clear();
    }
}
