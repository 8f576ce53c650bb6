/*
 * Observer that, on subscription, runs the BaseObserver handling and then hands the same
 * Disposable to the owning AppBaseFragment through addDisposable.
 */
package com.apps.base.observer;

import com.apps.base.common.base.AppBaseFragment;

import io.reactivex.disposables.Disposable;

/**
 * Fragment 订阅时将 Disposable 交给所属 Fragment 管理
 */
public class FragmentObserver<T> extends BaseObserver<T> {
    private AppBaseFragment mFragment;

    /**
     * The fragment must be non-null before any subscription happens.
     */
    public FragmentObserver(AppBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mFragment.addDisposable(d);
    }
}
