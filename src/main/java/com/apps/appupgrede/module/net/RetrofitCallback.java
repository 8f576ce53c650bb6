/*
 * Adapts Retrofit's two callbacks to onSuccess and onFailed. Every HTTP reply, whatever its status
 * code, goes to onSuccess. Only request failures such as network errors print their trace and go
 * to onFailed.
 */
package com.apps.appupgrede.module.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback implements Callback<ResponseBody> {

    protected abstract void onSuccess(Response<ResponseBody> response);

    protected void onFailed() {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        onSuccess(response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        onFailed();
    }
}
