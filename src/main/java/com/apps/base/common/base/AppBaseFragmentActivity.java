package com.apps.base.common.base;

import com.structure.androidlib.frame.activity.AbstractBaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the home screen: the set-up steps of every screen, and the Rx subscriptions disposed with the screen.
 */
public abstract class AppBaseFragmentActivity extends AbstractBaseActivity {
    private CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // dispose(), not clear(): the screen is finished, and anything added afterwards is
        // disposed at once.
        disposables.dispose();
        super.onDestroy();
    }
}
