package com.apps.base.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose owner subclasses keep the Disposable; errors are logged.
 */
public class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("FastCast", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
