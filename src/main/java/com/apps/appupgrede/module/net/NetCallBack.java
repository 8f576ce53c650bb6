/*
 * Receives a parsed result: subclasses must give onSuccess, while onFailed does nothing by
 * default.
 */
package com.apps.appupgrede.module.net;

public abstract class NetCallBack<T> {

    protected abstract void onSuccess(T response);

    protected void onFailed() {

    }

}
