package com.apps.base.eventbusevent;

import b.l.m.o;

import java.util.List;

/**
 * Carries a route list, the router it came from and one route together; any of the three may be
 * null, since the constructor accepts them unchecked.
 */
public class RefreshMediaRouteEvent {
    private List<o.i_2> routeInfos;
    private o mediaRouter;
    private o.i_2 routeInfo;

    public RefreshMediaRouteEvent(List<o.i_2> routeInfos, o mediaRouter, o.i_2 routeInfo) {
        this.routeInfos = routeInfos;
        this.mediaRouter = mediaRouter;
        this.routeInfo = routeInfo;
    }

    public o getMediaRouter() {
        return mediaRouter;
    }

    public o.i_2 getRouteInfo() {
        return routeInfo;
    }

    public List<o.i_2> getRouteInfos() {
        return routeInfos;
    }
}
