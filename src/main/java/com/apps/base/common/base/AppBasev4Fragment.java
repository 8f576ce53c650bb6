package com.apps.base.common.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the home pages: context, root view, set-up steps, and the Rx subscriptions disposed with the view.
 */
public abstract class AppBasev4Fragment extends Fragment {
    protected Context context;
    protected View rootView;
    private CompositeDisposable disposables = new CompositeDisposable();

    protected abstract void setContext(Context context);

    public abstract void setRootView(View rootView);

    protected abstract void initViews();

    protected abstract void initData();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // clear(), not dispose(): the fragment may build its view again and must still accept new
        // subscriptions. This cancels only work tied to the old view.
        disposables.clear();
        super.onDestroyView();
    }
}
