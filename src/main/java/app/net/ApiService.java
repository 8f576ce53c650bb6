package app.net;

import app.cast.core.request.AppLaunchRequest;
import app.cast.core.request.ReportRequest;
import app.cast.core.response.ReportResponse;

import e.a.g_2;

import retrofit2.q.l;

public interface ApiService {

    /**
     * Both calls post a JSON body to a path relative to the base URL set in ApiClient.
     */
    @l("/FastCastEvent/searchDevice")
    g_2<ReportResponse> searchDevice(@retrofit2.q.a_2 ReportRequest reportWrapRequest);

    @l("/FastCastEvent/appLaunch")
    g_2<ReportResponse> appLaunch(@retrofit2.q.a_2 AppLaunchRequest appLaunchRequest);

}
