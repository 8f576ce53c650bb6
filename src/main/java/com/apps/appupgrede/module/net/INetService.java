/*
 * Declares four JSON POST calls, each returning the raw response body for the caller to parse.
 * check and report go to the OTA service paths. activation and login both post to the same UC
 * path, so only the request body tells them apart.
 */
package com.apps.appupgrede.module.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface INetService {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("ota-services/upmp/upgradeInterfaceForAz")
    Call<ResponseBody> check(@Body RequestBody json);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("ota-services/upmp/operateInterfaceForAz")
    Call<ResponseBody> report(@Body RequestBody json);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("uc-service/uc/json")
    Call<ResponseBody> activation(@Body RequestBody json);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("uc-service/uc/json")
    Call<ResponseBody> login(@Body RequestBody json);

}
