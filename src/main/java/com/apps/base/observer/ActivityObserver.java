/*
 * Observer that, on subscription, runs the BaseObserver handling and then gives the same
 * Disposable to the owning AppBaseActivity through addDisposable.
 */
package com.apps.base.observer;

import com.apps.base.common.base.AppBaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * Activity 订阅时将 Disposable 交给所属 Activity 管理
 */
public class ActivityObserver<T> extends BaseObserver<T> {
    private AppBaseActivity mActivity;

    /**
     * The activity must not be null, since onSubscribe calls it.
     */
    public ActivityObserver(AppBaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mActivity.addDisposable(d);
    }
}
