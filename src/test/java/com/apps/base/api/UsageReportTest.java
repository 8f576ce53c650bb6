package com.apps.base.api;

import static org.junit.Assert.assertEquals;

import com.apps.base.request.SearchDeviceRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.core.base.request.ReportRequest;
import app.net.ApiClient;
import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {

    private ReportServer server;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose a free port for the report server.
        server = new ReportServer(0);
        // Set before both init calls so the two clients are built against this server's URL.
        System.setProperty("report.host", server.url());
        // what AppBaseApplication.onCreate runs, now with the setting in place
        NetWorkManager.getInstance().init();
        ApiClient.getInstance().init();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bothReportClientsAreAcceptedWithTheKeyOfTheirTimeKey() {
        SearchDeviceRequest home = new SearchDeviceRequest();
        home.setConnectedTVName("Living room");
        home.setTimeKey("1700000000000");
        NetWorkManager.getBuryingPointRequest().searchDevice(home).blockingFirst();

        ReportRequest list = new ReportRequest();
        list.setConnected("Yes");
        list.setEndTime("1700000000001");
        ApiClient.getApiService().searchDevice(list).blockingFirst();

        // blockingFirst completes each request before the next is sent, so accepted.get(1) is the
        // ReportRequest, and its endTime must reach the server as timeKey.
        assertEquals("[]", server.refused.toString());
        assertEquals(2, server.accepted.size());
        assertEquals(true, server.accepted.get(1).contains("\"timeKey\":\"1700000000001\""));
    }
}
