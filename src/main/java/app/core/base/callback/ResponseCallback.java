package app.core.base.callback;

import android.content.Context;

import com.apps.base.observer.BaseObserver;

/**
 * Observer of a report request made from a screen; errors are logged.
 */
public class ResponseCallback<T> extends BaseObserver<T> {
    /**
     * The screen the request came from; it is held as long as this observer is.
     */
    protected Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }
}
