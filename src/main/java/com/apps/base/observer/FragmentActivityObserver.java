/*
 * Observer that, on subscription, runs the BaseObserver handling and then registers the same
 * Disposable with the owning AppBaseFragmentActivity through addDisposable.
 */
package com.apps.base.observer;

import com.apps.base.common.base.AppBaseFragmentActivity;

import io.reactivex.disposables.Disposable;

/**
 *   FragmentActivity 订阅时将 Disposable 交给所属 FragmentActivity 管理
 */
public class FragmentActivityObserver<T> extends BaseObserver<T> {
    private AppBaseFragmentActivity mActivity;

    /**
     * A null activity makes onSubscribe throw when it calls addDisposable.
     */
    public FragmentActivityObserver(AppBaseFragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mActivity.addDisposable(d);
    }
}
