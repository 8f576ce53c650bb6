/*
 * Retrofit endpoints that POST a request object as JSON and emit a ReportResponse through an
 * RxJava Observable. The leading slash makes each path relative to the host root.
 */
package app.net;

import app.core.base.request.ReportRequest;
import app.core.base.response.ReportResponse;

import com.apps.base.request.AppLaunchRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("/FastCastEvent/searchDevice")
    Observable<ReportResponse> searchDevice(@Body ReportRequest reportWrapRequest);

    @POST("/FastCastEvent/appLaunch")
    Observable<ReportResponse> appLaunch(@Body AppLaunchRequest appLaunchRequest);

}
