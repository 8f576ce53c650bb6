/*
 * Declares a Retrofit service that reports two app events, launch and device search. Each event is
 * posted as a request body to its own path, and the shared response comes back as an RxJava
 * Observable.
 */
package com.apps.base.api;

import com.apps.base.request.AppLaunchRequest;
import com.apps.base.request.SearchDeviceRequest;
import com.apps.base.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BuryingPointService {
    /**
     * app启动事件
     */
    @POST(value = "/FastCastEvent/appLaunch")
    Observable<BaseResponse> appLaunch(@Body AppLaunchRequest request);

    /**
     * 手机端发表搜索发现设备事件
     */
    @POST(value = "/FastCastEvent/searchDevice")
    Observable<BaseResponse> searchDevice(@Body SearchDeviceRequest request);
}
