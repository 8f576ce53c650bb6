/*
 * Wraps the Google Cast framework and AndroidX MediaRouter to find cast devices and play a URL on
 * one of them. The constructor binds to the shared CastContext, takes the cast session current at
 * that moment and registers a session listener. getDeviceList then registers a discovery callback
 * whose provider-change handler rebuilds the list of usable Google Play services routes and posts
 * it on EventBus as a RefreshMediaRouteEvent. The caller selects a route with setSelectMediaRouter
 * and plays with loadRemoteMedia. clearMediaRouter undoes the registrations during lifecycle
 * teardown.
 */
package com.apps.base.googlecast;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.structure.androidlib.frame.utils.CustomToast;
import com.apps.base.eventbusevent.RefreshMediaRouteEvent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;
import com.apps.moka.dlna.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Google Cast 媒体播放类
 */
public class CastPlayMedia {
    private CastStateListener mCastStateListener;
    private MediaRouter.Callback callback;
    private MediaRouter mediaRouter;

    private CastContext mCastContext;
    /**
     * Read from the session manager only in the constructor; SessionManagerListenerImpl stores a
     * session ID but never updates this field, so loadRemoteMedia sees the session that existed at
     * construction unless this public field is assigned from outside.
     */
    public CastSession mCastSession;
    private SessionManager mSessionManager;
    private Context mContext;
    private MediaRouteSelector mediaRouteSelector;
    private SessionManagerListener mSessionManagerListener = new SessionManagerListenerImpl();
    private String TAG = getClass().getName();


    /**
     * If the Cast framework fails here, the error is logged and thrown on, so no instance is left
     * with null fields.
     */
    public CastPlayMedia(Context context) {
        try {
            mContext = context;
            //初始化castContext
            mCastContext = CastContext.getSharedInstance(mContext);
            // Null when no cast session is active yet, and loadRemoteMedia then does nothing.
            mCastSession=mCastContext.getSessionManager().getCurrentCastSession();
            mediaRouter = MediaRouter.getInstance(context);

            //添加session状态监听
            mSessionManager = mCastContext.getSessionManager();
            mSessionManager.addSessionManagerListener(mSessionManagerListener);

        }catch (Exception e){
            Log.e("CastPlayMedia", "CastPlayMedia error"+e.getMessage());
            throw new IllegalStateException(e);

        }

    }

    public CastContext getCastContext() {
        return mCastContext;
    }
    public CastSession getCastSession() {
        return mCastSession;
    }

    /**
     * 获取设备列表 以及播放状态
     */
    public void getDeviceList() {

        // Each registration below is guarded by a null check, so repeated calls add no duplicate
        // listeners or callbacks; clearMediaRouter nulls the callback, so a later call registers a
        // fresh one.
        if (mCastStateListener==null){
            mCastStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int state) {
                }
            };
            mCastContext.addCastStateListener(mCastStateListener);
        }

        // mSessionManagerListener is set at its declaration and registered in the constructor, so
        // this branch is skipped on a fresh instance.
        if(mSessionManagerListener==null) {
            mSessionManagerListener = new SessionManagerListenerImpl();
            mSessionManager.addSessionManagerListener(mSessionManagerListener);
        }

        // A route passes if it supports any of live audio, live video or remote playback;
        // onFilterRoute checks against this selector, so it must be built before routes are
        // filtered.
        if (mediaRouteSelector == null) {
            mediaRouteSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
                    .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                    .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .build();
        }

        if (callback == null) {
            callback = new MediaRouter.Callback() {
                @Override
                public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteSelected(router, route);
                }

                @Override
                public void onProviderAdded(MediaRouter router, MediaRouter.ProviderInfo provider) {
                    super.onProviderAdded(router, provider);
                }

                @Override
                public void onProviderChanged(MediaRouter router, MediaRouter.ProviderInfo provider) {
                    // The list is rebuilt from scratch on each provider change, so every posted
                    // event carries a full snapshot, not a change set.
                    super.onProviderChanged(router, provider);
                    List<MediaRouter.RouteInfo> deviceLists=new ArrayList<>();
                    for (MediaRouter.ProviderInfo providerInfo : mediaRouter.getProviders()) {
                        // Only routes published by the Google Play services provider package are
                        // listed.
                        if (providerInfo.getPackageName().equals("com.google.android.gms")) {
                            List<MediaRouter.RouteInfo> deviceList=  providerInfo.getRoutes();
                            for (MediaRouter.RouteInfo routeInfo : deviceList) {
                                Log.e(TAG, "onProviderChanged " + routeInfo.getName() + "    routeInfo.getConnectionState() =" + routeInfo.getConnectionState()
                                        + "   " );
                                // 跳过系统默认路由
                                if (!routeInfo.getId().equals("android/androidx.mediarouter.media.SystemMediaRouteProvider:DEFAULT_ROUTE")){
                                    if (!isContains(deviceLists, routeInfo)) {
                                        if (onFilterRoute(routeInfo)) {
                                            deviceLists.add(routeInfo);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // Subscribers get the route list and the router; the third event argument is
                    // always null here.
                    RefreshMediaRouteEvent evt=new RefreshMediaRouteEvent(deviceLists,router,null);
                    EventBus.getDefault().post(evt);
                }

                @Override
                public void onProviderRemoved(MediaRouter router, MediaRouter.ProviderInfo provider) {
                    super.onProviderRemoved(router, provider);
                }

                @Override
                public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
                    Log.d(TAG, "mMediaRouterCB onRouteChanged: route=" + router);
                }
            };

            // CALLBACK_FLAG_REQUEST_DISCOVERY makes MediaRouter run discovery for as long as this
            // callback stays registered.
            mediaRouter.addCallback(mediaRouteSelector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        }

    }

    /**
     * Returns true only for an enabled route that matches the mediaRouteSelector built in
     * getDeviceList; disabled routes and routes with none of the three control categories are
     * dropped.
     */
    public boolean onFilterRoute(MediaRouter.RouteInfo routeInfo){
        if (!routeInfo.isEnabled()) {
            return false;
        }
        //只在下面的列表中展示支持的设备的名称
        if (!routeInfo.matchesSelector(mediaRouteSelector)) {
            return false;
        }
        return true;
    }
    /**
     * Compares display names only, not route IDs, with a case-sensitive equals; an empty list
     * returns false.
     */
    private boolean isContains(List<MediaRouter.RouteInfo> mRouterList, MediaRouter.RouteInfo routeInfo) {
        if (mRouterList.size() > 0) {
            for (MediaRouter.RouteInfo ri : mRouterList) {
                if (routeInfo.getName().equals(ri.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 生命周期中移除
     */
    public void clearMediaRouter(){
        // Removing the callback ends the discovery it requested, and nulling it lets getDeviceList
        // register again.
        if (callback != null) {
            if (mediaRouter==null){
                mediaRouter=MediaRouter.getInstance(mContext);
            }
            mediaRouter.removeCallback(callback);
            callback=null;
        }
        if (mCastStateListener!=null){
            // With no CastContext, the cast state listener is not removed and the field stays
            // non-null.
            if (mCastContext!=null) {
                mCastContext.removeCastStateListener(mCastStateListener);
                mCastStateListener=null;
            }
        }
        if (mSessionManagerListener!=null){
            if (mSessionManager!=null){
                mSessionManager.removeSessionManagerListener(mSessionManagerListener);
            }

        }
    }

    /**
     * 设置选择的路由
     * @param routeInfo
     */
    public void setSelectMediaRouter(MediaRouter.RouteInfo routeInfo){
        if (mediaRouter==null){
            mediaRouter=MediaRouter.getInstance(mContext);
        }
        // Selecting a Cast route through MediaRouter is how a cast session is started, but
        // mCastSession is not refreshed by this call.
        mediaRouter.selectRoute(routeInfo);
    }

    /**
     * Stops casting by unselecting the current route with the stopped reason; mediaRouter is used
     * as it is, without the lazy lookup the other methods do.
     */
    public void setUnSelectMediaRouter(){
        // 关闭投屏
        mediaRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        mediaRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
    }

    /**
     *  获取当前投屏的信息可以判断
     *  当前投屏是否是断开 或者失败的状态
     */
    public MediaRouter.RouteInfo getCurrentSelectMediaRouter(){
        // When no cast route is selected, MediaRouter reports its default route here.
        if (mediaRouter == null) {
            mediaRouter = MediaRouter.getInstance(mContext);
        }
        return mediaRouter.getSelectedRoute();
    }

    public void loadRemoteMedia(final boolean autoPlay,final String url,final String imgUrl,final String title
            ,final String desc,final String type,final int mediaType) {
        // With no session or no remote media client, the request is dropped silently, with no
        // callback or error.
        if (mCastSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if ( remoteMediaClient== null) {
            return;
        }
        // Playback starts at position 0, and autoPlay decides whether the receiver starts playing
        // right after loading.
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(buildMediaInfo(url,imgUrl,title,desc,type,mediaType))
                .setAutoplay(autoPlay)
                .setCurrentTime(0).build())
                .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        SLog.v("jiyaqin", "mediaChannelResult = " + mediaChannelResult.getStatus());
                        // A failure is only logged unless the content type is exactly
                        // "videos/mp4"; that type alone shows the unsupported-media toast.
                        if(!mediaChannelResult.getStatus().isSuccess()) {
                            if (type.equals("videos/mp4")) {
                                CustomToast.showToast(mContext, com.apps.base.R.string.google_cast_unsupported_media_type);
                            }
                        }
                    }
                });
    }

    private MediaInfo buildMediaInfo(final String url,final String imgUrl,final String title,final String desc,
                                     final String contentType,final int mediaType) {
        // mediaType becomes the MediaMetadata type, and title and desc fill the title and subtitle
        // keys.
        MediaMetadata movieMetadata = new MediaMetadata(mediaType);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, desc);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        // Artwork is attached only for a non-empty imgUrl, so an empty string sends no image.
        if (imgUrl.length() !=0) {
            movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
        }
        // The URL serves as the content ID, and the stream is declared buffered with a stream
        // duration of 0.
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .setStreamDuration(0)
                .build();
    }

    /**
     * Acts on whichever route is selected, which is the default local route when nothing is being
     * cast.
     */
    public void setVolume(int i) {
        mediaRouter.getSelectedRoute().requestSetVolume(i);
    }
    public int getVolume(){
        return  mediaRouter.getSelectedRoute().getVolume();
    }

    /**
     * 获取当前的路由
     */
    public MediaRouter getMediaRouter() {
        return mediaRouter;
    }

    /**
     * Records the ID of a newly started session and ignores every other session event;
     * mCastSession is never touched here.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener {
        String sessionID;
        @Override
        public void onSessionStarted(Session session, String s) {
            sessionID = s;
        }
        @Override
        public void onSessionStartFailed(Session session, int i) {}
        @Override
        public void onSessionEnded(Session session, int i) {}

        @Override
        public void onSessionResumed(Session session, boolean b) {
        }

        @Override
        public void onSessionResumeFailed(Session session, int i) {
        }

        @Override
        public void onSessionSuspended(Session session, int i) {
        }

        @Override
        public void onSessionEnding(Session session) {
        }

        @Override
        public void onSessionResuming(Session session, String s) {
        }

        @Override
        public void onSessionStarting(Session session) {
        }
    }
}
