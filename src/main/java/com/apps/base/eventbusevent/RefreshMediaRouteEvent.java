/*
 * Carries a media router, a list of its routes and one chosen route together in one event object.
 * All three references are set only in the constructor and handed back unchanged by the getters.
 */
package com.apps.base.eventbusevent;

import androidx.mediarouter.media.MediaRouter;

import java.util.List;

public class RefreshMediaRouteEvent {
    private List<MediaRouter.RouteInfo> routeInfos;
    private MediaRouter mediaRouter;
    private MediaRouter.RouteInfo routeInfo;

    public RefreshMediaRouteEvent(List<MediaRouter.RouteInfo> routeInfos, MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
        this.routeInfos = routeInfos;
        this.mediaRouter = mediaRouter;
        this.routeInfo = routeInfo;
    }

    public MediaRouter getMediaRouter() {
        return mediaRouter;
    }

    public MediaRouter.RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public List<MediaRouter.RouteInfo> getRouteInfos() {
        return routeInfos;
    }
}
