/*
 * Observer that, on subscription, runs the BaseObserver handling and then hands the same
 * Disposable to the owning AppBasev4Fragment through addDisposable.
 */
package com.apps.base.observer;

import com.apps.base.common.base.AppBasev4Fragment;

import io.reactivex.disposables.Disposable;

/**
 *    Android  Support包 的Fragment 订阅时将 Disposable 交给所属 Fragment 管理
 */
public class V4FragmentObserver<T> extends BaseObserver<T> {
    private AppBasev4Fragment mFragment;

    /**
     * The fragment must be non-null, because onSubscribe calls addDisposable on it.
     */
    public V4FragmentObserver(AppBasev4Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mFragment.addDisposable(d);
    }
}
