package com.apps.base.common.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the home screen: context, set-up steps, and the Rx subscriptions disposed with the screen.
 */
public abstract class AppBaseFragmentActivity extends FragmentActivity {
    protected Context context;
    private CompositeDisposable disposables = new CompositeDisposable();

    public abstract void setContext(Context context);

    protected abstract void initViews();

    protected abstract void initData();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
