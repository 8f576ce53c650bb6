/*
 * Streams a file from any absolute URL, sending the caller's Range header so a download can
 * resume. @Streaming leaves the body unbuffered.
 */
package com.apps.appupgrede.module.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Streaming;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IDownloadService {

    @Streaming
    @GET
    Call<ResponseBody> download(@Header("Range") String range, @Url String url);

}
