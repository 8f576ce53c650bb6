/*
 * Wraps the Cast framework and the AndroidX MediaRouter behind a lazily created singleton. It
 * finds receivers on the phone's subnet, selects or unselects their routes, and loads, stops or
 * changes the volume of media on the connected one. The constructor posts its setup to the main
 * thread, so castContext, sessionManager, mediaRouter and routes stay null until that post runs,
 * and most methods check for this. startDiscovery registers a router callback that rebuilds routes
 * and DeviceCache on each provider change and pushes the merged device list to every registered
 * DeviceUpdateListener. connectDevice and disconnectDevice then look devices up in routes by id,
 * and playback calls go through currentSession, which is filled lazily and replaced when a session
 * starts.
 */
package com.apps.googlecast;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cast.lib.core.DeviceCache;
import cast.lib.core.event.CastEvent;
import cast.lib.core.listener.DeviceUpdateListener;
import cast.lib.core.bean.CastDevice2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Manages Google Cast device discovery, sessions and media playback.
 *
 */

public class CastManager {

    /**
     * Set only by the constructor and reused by getInstance(), so getInstance(Context) has to run
     * first; otherwise the constructor receives a null context, isPlayServicesAvailable returns
     * false and no setup is posted.
     */
    private static Context appContext;
    private static CastManager instance;

    /**
     * Registered with the session manager by the constructor and again by startDiscovery;
     * unregisterListeners removes the registration but keeps this reference.
     */
    private SessionManagerListener sessionManagerListener;

    /**
     * Synchronized list of routes that passed the selector and subnet checks, cleared and refilled
     * on every provider change; connectDevice and disconnectDevice search it by device id.
     */
    private List<MediaRouter.RouteInfo> routes;

    private MediaRouter mediaRouter;
    private MediaRouteSelector mediaRouteSelector;

    /**
     * Created by addListener on first use and set back to null by clearListeners.
     */
    private List<DeviceUpdateListener> listeners;
    /**
     * Built once per startDiscovery run; unregisterListeners sets it to null, so the next
     * startDiscovery builds a fresh one.
     */
    private MediaRouter.Callback mediaRouterCallback;

    /**
     * Created once by attachCastListener and then reused for every session it is attached to.
     */
    private Cast.Listener castListener;

    private CastContext castContext;
    private SessionManager sessionManager;
    private CastStateListener castStateListener;
    /**
     * Public and filled lazily from the session manager by several methods; onSessionStarted
     * replaces it with the newly started session.
     */
    public CastSession currentSession;

    private Handler mainHandler;

    //Log tag.
    private String tag = CastManager.class.getName();

    /**
     * Address the subnet check compares against; while it is empty, isSameSubnet returns false and
     * discovery keeps no routes.
     */
    private String phoneIp = "";
    /**
     * Last receiver address seen in onSessionStarting, kept only so the same address is not logged
     * twice in a row.
     */
    private String castDeviceIp = "";

    private CastManager(Context context){
        sessionManagerListener = new SessionListener();
        mainHandler = new Handler(Looper.getMainLooper());
        appContext = context;
        // Without Play services nothing is posted, so castContext stays null and most public
        // methods return early.
        if(isPlayServicesAvailable(appContext)){
            // Setup runs on the main looper, so fields are still null when the constructor returns
            // and stay null if the runnable throws, since the exception is only logged.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        castContext = CastContext.getSharedInstance(appContext);
                        currentSession = castContext.getSessionManager().getCurrentCastSession();
                        mediaRouter = MediaRouter.getInstance(appContext);
                        sessionManager = castContext.getSessionManager();
                        sessionManager.addSessionManagerListener(sessionManagerListener);
                        // Created last, so if an earlier call in this block throws, routes stays
                        // null and connectDevice and disconnectDevice skip their route search.
                        routes = Collections.synchronizedList(new ArrayList<MediaRouter.RouteInfo>());
                    }catch(Exception e){

                        Log.e("CastPlayMedia","CastPlayMedia error" + e.getMessage());
                    }
                }
            });
        }

    }

    /**
     *
     * @return instance for CastManager
     */
    public static CastManager getInstance(){
        // Double-checked creation under the class lock, so only one constructor runs even when two
        // threads call this at once.
        if (instance == null) {
            synchronized (CastManager.class) {
                if (instance == null) {
                    instance = new CastManager(appContext);
                }
            }
        }
        return instance;
    }

    /**
     *
     * @return  object for Android Mediarouter
     */
    public MediaRouter getMediaRouter() {
        return mediaRouter;
    }

    /**
     *
     * @return  true if mobile device is connected to chromecast else false
     */
    public boolean isConnected(){
        // Returns true only when a session, its remote media client and a selected router route
        // with connection state 2 all exist; any exception counts as not connected.
        try {
            if (appContext != null && isPlayServicesAvailable(appContext) ) {
                if (castContext.getSessionManager() == null) {
                    return false;
                }
                if (currentSession == null) {
                    currentSession = castContext.getSessionManager().getCurrentCastSession();
                }
                if (currentSession == null) {
                    return false;
                }
                RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
                // A stored session without a media client may be stale, so the session manager is
                // asked again before giving up.
                if (remoteMediaClient == null) {
                    currentSession = castContext.getSessionManager().getCurrentCastSession();
                    remoteMediaClient = currentSession.getRemoteMediaClient();
                }
                if (remoteMediaClient == null) {
                    return false;
                }
                if (mediaRouter != null && mediaRouter.getSelectedRoute() != null
                        && mediaRouter.getSelectedRoute().getConnectionState() == 2) {
                    return true;
                }

            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Starts the Cast device discovery process.
     * Unregisters previously registered listeners first.
     */
    public void startDiscovery(){
        // Removing earlier registrations first keeps repeated calls from stacking callbacks.
        unregisterListeners();
        if(isPlayServicesAvailable(appContext) ){
            if(castContext != null){
                if(castStateListener == null){
                    castStateListener = new CastStateListener() {
                        @Override
                        public void onCastStateChanged(int newState) {
                        }
                    };
                    castContext.addCastStateListener(castStateListener);
                }
                if(sessionManagerListener == null){
                    sessionManagerListener = new SessionListener();
                }
                // Skipped while the posted setup has not yet assigned sessionManager.
                if(sessionManager!=null) {
                    sessionManager.addSessionManagerListener(sessionManagerListener);
                }
                // Built once and kept, so a route matches if it supports any of these three
                // control categories.
                if(mediaRouteSelector == null){
                    MediaRouteSelector.Builder builder = new MediaRouteSelector.Builder();
                    builder.addControlCategory("android.media.intent.category.LIVE_AUDIO");
                    builder.addControlCategory("android.media.intent.category.LIVE_VIDEO");
                    builder.addControlCategory("android.media.intent.category.REMOTE_PLAYBACK");
                    mediaRouteSelector = builder.build();
                }
                if(mediaRouterCallback == null){
                    mediaRouterCallback = new MediaRouter.Callback() {

                        @Override
                        public void onProviderAdded(MediaRouter router, MediaRouter.ProviderInfo provider) {
                            super.onProviderAdded(router, provider);
                            Log.e(tag,"onProviderAdded  " );
                        }

                        @Override
                        synchronized public void onProviderChanged(MediaRouter router, MediaRouter.ProviderInfo provider) {
                            super.onProviderChanged(router, provider);
                            Log.e(tag,"onProviderChanged  " );
                            routes.clear();
                            DeviceCache.clearCastDevices();
                            for (MediaRouter.RouteInfo routeInfo : router.getRoutes())
                            {
                                Log.e(tag,"onProviderChanged " + routeInfo.getName()+"    routeInfo.getConnectionState() ="+ routeInfo.getConnectionState() +"   " );
                                // Skip the default route and routes not matching the selector

                                if(routeInfo.getId().equals("android/androidx.mediarouter.media.SystemMediaRouteProvider:DEFAULT_ROUTE")) {
                                    continue;

                                }
                                if(isRouteSupported(routeInfo)) {
                                    try {
                                        // Routes whose extras hold no Cast device, or whose
                                        // address lookup fails, throw here; the exception is
                                        // logged and only that route is skipped.
                                        CastDevice castDevice = CastDevice.getFromBundle(routeInfo.getExtras());
                                        String ip = castDevice.getInetAddress().getHostAddress();
                                        if(isSameSubnet(ip)) {
                                            CastDevice2 strgDevice = new CastDevice2(routeInfo.getId(), routeInfo.getName(), true);
                                            // Marks the device as connected when the route's
                                            // connection state equals 2, the same test isConnected
                                            // uses.
                                            strgDevice.setGoogleCastDeviceConnect(routeInfo.getConnectionState()== 2);
                                            DeviceCache.putCastDevice(routeInfo.getId(), strgDevice);
                                            routes.add(routeInfo);
                                        }
                                    }catch(Exception e){
                                        Log.e(tag,e.getMessage());
                                    }
                                }
                            }
                            // Merges both DeviceCache maps into one list, skipping null values,
                            // and hands that same list to each listener; nothing is built when no
                            // listener is registered.
                            if(listeners!=null && listeners.size()>0){
                                List<CastDevice2> devices = new ArrayList<>();
                                Map<String,CastDevice2> map = DeviceCache.getDeviceMap();
                                Set<String> keys =  map.keySet();
                                for(String k: keys){
                                    CastDevice2 device = map.get(k);
                                    if(device!=null){
                                        devices.add(device);
                                    }

                                }
                                map = DeviceCache.getExtraDeviceMap();
                                keys =  map.keySet();
                                for(String k: keys){
                                    CastDevice2 device = map.get(k);
                                    if(device!=null){
                                        devices.add(device);
                                    }

                                }


                                for(DeviceUpdateListener listener: listeners){
                                    listener.onDeviceListChanged(devices);

                                }
                            }

                        }

                        @Override
                        public void onProviderRemoved(MediaRouter router, MediaRouter.ProviderInfo provider) {
                            super.onProviderRemoved(router, provider);
                            Log.e(tag,"onProviderRemoved  " );
                        }

                        @Override
                        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
                            Log.d(tag, "mMediaRouterCB onRouteChanged: route=" + router);
                        }

                        @Override
                        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                            super.onRouteSelected(router, route);
                            Log.e(tag,"onRouteSelected" );

                        }

                        @Override
                        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                            super.onRouteUnselected(router, route, reason);
                            Log.e(tag,"onRouteUnselected  " );
                        }

                        @Override
                        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo selectedRoute, int reason, MediaRouter.RouteInfo requestedRoute)
                        {
                            super.onRouteSelected(router, selectedRoute, reason, requestedRoute);
                            Log.e(tag,"onRouteSelected super.onRouteSelected(router, selectedRoute, reason, requestedRoute)" );

                        }
                    };
                }
                // Removing before adding keeps the callback registered only once with the router.
                mediaRouter.removeCallback(mediaRouterCallback);
                mediaRouter.addCallback(mediaRouteSelector,mediaRouterCallback,4);
            }
        }
    }

    /**
     * Does nothing until the posted setup has assigned both castContext and mediaRouter.
     */
    public void resetRoutes(){
        if(appContext!=null && isPlayServicesAvailable(appContext) ){
            if(castContext != null && mediaRouter!=null) {
                mediaRouter.unselect(2);
                mediaRouter.unselect(2);
            }
        }
    }

    /**
     * This function stops the currently Casting media.
     */
    public void stopCasting(){
        // A missing context manager or session posts CastEvent(7) to the default EventBus, while a
        // missing media client returns silently; exceptions are swallowed, so callers get no error
        // either way.
        try {
            if (appContext != null && isPlayServicesAvailable(appContext) ) {
                if (castContext == null || castContext.getSessionManager() == null) {
                    EventBus.getDefault().post(new CastEvent(7));
                    return;
                }
                if (currentSession == null) {
                    currentSession = castContext.getSessionManager().getCurrentCastSession();
                }
                if (currentSession == null) {
                    EventBus.getDefault().post(new CastEvent(7));
                    return;
                }
                RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
                if (remoteMediaClient == null) {
                    currentSession = castContext.getSessionManager().getCurrentCastSession();
                    remoteMediaClient = currentSession.getRemoteMediaClient();
                }
                if (remoteMediaClient == null) {
                    return;
                }
                remoteMediaClient.stop();
            }
        } catch (Exception e){}
    }

    /**
     * Unregisters listeners, detaches the cast listener from the current session
     * and clears the device list listeners.
     */
    public void release(){
        // Order matters: router and state callbacks are dropped first, then castListener is
        // detached from the current session, then the device listeners are discarded.
        if(appContext != null && isPlayServicesAvailable(appContext) ){
            unregisterListeners();
            // getInstance() returns this same singleton, so this reads this object's own session.
            if(CastManager.getInstance()!=null && CastManager.getInstance().getCurrentSession()!=null && castListener!=null)
            {
                CastManager.getInstance().getCurrentSession().removeCastListener(castListener);
            }

            clearListeners();
        }
    }

    /**
     *
     * @param ctx
     * This method checks whether Google Play services are available.
     */
    public static boolean isPlayServicesAvailable(Context ctx) {
        // True only for ConnectionResult.SUCCESS; a null context or an exception from the
        // availability check gives false.
        int checkGooglePlayServices=-1;
        if (ctx == null) {
            Log.e("CastPlayMedia", "Context is NULL");
            return false;
        }
        try {
            checkGooglePlayServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx);
        } catch (Exception e) {
            Log.e("CastPlayMedia", "" + e.getMessage());
            return false;
        }
        if (checkGooglePlayServices == ConnectionResult.SUCCESS) return true;
        return false;
    }

    /**
     * Fills currentSession once from the session manager; after that the stored session is
     * returned as is until onSessionStarted replaces it.
     */
    public CastSession getCurrentSession() {
        try {
            if (currentSession == null && castContext != null && castContext.getSessionManager() != null) {
                currentSession = castContext.getSessionManager().getCurrentCastSession();
            }
        } catch(Exception ex) {
            Log.e(tag, ex.toString());
        }
        return currentSession;
    }

    /**
     * Returns the singleton instance, creating it with the given context on the first call.
     */
    public static CastManager getInstance(Context context){

        // Only the first caller's context is used; contexts passed on later calls are ignored
        // because the instance already exists.
        if (instance == null) {
            synchronized (CastManager.class) {
                if (instance == null) {
                    instance = new CastManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Logs every session event; only onSessionStarted changes state, storing the session and
     * attaching castListener, and onSessionStarting records the receiver address. Each handler
     * casts the session to CastSession.
     */
    private class SessionListener implements SessionManagerListener {

        @Override
        public void onSessionEnded(Session session, int error) {
            Log.e(tag,"onSessionEnded"+((CastSession)session).getCastDevice()+"i="+error);
        }

        @Override
        public void onSessionEnding(Session session) {
            Log.e(tag,"onSessionEnding"+((CastSession)session).getCastDevice());
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            Log.e(tag,"onSessionResumeFailed"+((CastSession)session).getCastDevice()+"i="+error);
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            Log.e(tag,"onSessionResumed"+((CastSession)session).getCastDevice()+"b="+wasSuspended);
        }

        @Override
        public void onSessionResuming(Session session, String s) {
            Log.e(tag,"onSessionResuming"+((CastSession)session).getCastDevice()+"s="+s);
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            Log.e(tag,"onSessionStartFailed"+((CastSession)session).getCastDevice()+"i="+error);
        }

        @Override
        public void onSessionStarted(Session session, String s) {
            Log.e(tag,"onSessionStarted"+((CastSession)session).getCastDevice()+" s= "+s);
            // Taking the session from the event keeps later playback calls on the receiver that
            // just connected.
            currentSession = (CastSession) session;
            attachCastListener();

        }

        @Override
        public void onSessionStarting(Session session) {

            // Updates and logs only when the address differs from the last one seen.
            if (!castDeviceIp.equals(((CastSession) session).getCastDevice().getInetAddress().getHostAddress())) {
                castDeviceIp = ((CastSession) session).getCastDevice().getInetAddress().getHostAddress();
                Log.e(tag, "ip:" + castDeviceIp + "     Port" + ((CastSession) session).getCastDevice().getServicePort());
            }
        }

        @Override
        public void onSessionSuspended(Session session, int error) {
            Log.e(tag,"onSessionSuspended"+((CastSession)session).getCastDevice()+"i="+error);
        }
    }

    /**
     * Detaches before attaching so castListener stays registered once per session, even though
     * onSessionStarted, connectDevice and disconnectDevice all call this. On application
     * disconnect it posts CastEvent(7); errors are only logged.
     */
    private void attachCastListener(){
        try {
            if (castListener == null) {
                castListener = new Cast.Listener() {

                    @Override
                    public void onApplicationDisconnected(int errorCode) {
                        super.onApplicationDisconnected(errorCode);
                        Log.e(tag, "CastPlayMedia onApplicationDisconnected");
                        EventBus.getDefault().post(new CastEvent(7));
                    }
                };
            }
            if (getCurrentSession() != null) {
                getCurrentSession().removeCastListener(castListener);
                getCurrentSession().addCastListener(castListener);
            }
        } catch (Exception ex) {
            Log.e(tag, "CastPlayMedia addCastListener error");
        }
    }

    /**
     * Setting the list to null makes addListener create a new list on its next call.
     */
    private void clearListeners(){
        if(listeners!=null){
            listeners.clear();
            listeners = null;
        }
    }

    /** Checks whether the given IP shares its first three octets with the phone's IP. */
    private boolean isSameSubnet(String ip) {
        Log.e(tag,phoneIp+"      "+ip);
        if(TextUtils.isEmpty(phoneIp) || TextUtils.isEmpty(ip)){
            return false;
        }
        String[] phoneSubnet = phoneIp.split("\\.");
        String[] ipSubnet = ip.split("\\.");
        boolean matchSubnet = true;
        for (int i=0; i<3;i++){
            if(!phoneSubnet[i].equals(ipSubnet[i])){
                matchSubnet = false;
                break;
            }
        }

        return matchSubnet;
    }

    /**
     * Takes effect at the next provider change, when routes are rebuilt and checked against this
     * address.
     */
    public void setPhoneIp(String ip){
        phoneIp = ip;
        Log.e(tag,"setPhoneIP      "+ip);
    }

    /**
     * Depends on the selector that startDiscovery builds, so it is meant to be called after
     * discovery has started.
     */
    public boolean isRouteSupported(MediaRouter.RouteInfo route) {
        return route.isEnabled() && route.matchesSelector(mediaRouteSelector);
    }

    public void disconnectDevice(CastDevice2 device){
        if(appContext!=null && isPlayServicesAvailable(appContext) ){
            if(castContext != null ) {
                if (mediaRouter == null) {
                    mediaRouter = MediaRouter.getInstance(appContext);
                }
                // routes is null until the posted setup creates it, in which case no route is
                // unselected.
                if(routes !=null ) {
                    for(MediaRouter.RouteInfo route : routes) {
                        // Matches on a substring of the route id, so any stored route whose id
                        // contains the device id unselects the current route.
                        if (route.getId().contains(device.getDeviceId())) {
                            mediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
                        }
                    }
                }


                // Re-attaches castListener to whatever session is current after the unselect.
                attachCastListener();
            }
        }
    }
    /**
     * Sets the router callback and cast state listener to null so startDiscovery rebuilds them;
     * the session listener is only unregistered and keeps its reference. Any exception is ignored.
     */
    public void unregisterListeners() {
        try {
            if (mediaRouterCallback != null) {
                if (mediaRouter == null) {
                    mediaRouter = MediaRouter.getInstance(appContext);
                }
                mediaRouter.removeCallback(this.mediaRouterCallback);
                mediaRouterCallback = null;
            }
            if (castStateListener != null && castContext != null) {
                castContext.removeCastStateListener(castStateListener);
                castStateListener = null;
            }
            if (sessionManagerListener != null && sessionManager != null) {
                sessionManager.removeSessionManagerListener(sessionManagerListener);
            }
        } catch (Exception ignored){}
    }
    public void removeListener(DeviceUpdateListener listener) {
        if(listeners!=null && listener !=null)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Matches devices by substring of the route id, so every stored route whose id contains the
     * device id is selected in turn, and the last one selected stays selected.
     */
    public void connectDevice(CastDevice2 strgDevice){
        if(appContext!=null && isPlayServicesAvailable(appContext) ){
            if(castContext != null ) {
                if (mediaRouter == null) {
                    mediaRouter = MediaRouter.getInstance(appContext);
                }
                if(routes !=null && strgDevice!=null) {
                    for(MediaRouter.RouteInfo route : routes) {
                        if (route.getId().contains(strgDevice.getDeviceId())) {
                            mediaRouter.selectRoute(route);
                        }
                    }
                }


                // Attaches castListener to the session current at this moment; the session for the
                // new route reaches onSessionStarted later, which attaches it again.
                attachCastListener();
            }
        }
    }

    /**
     * Resolves the session the same way stopCasting does and loads the media from position 0,
     * autoplaying when play is true. A missing context manager or session posts CastEvent(7)
     * without calling callback, a missing media client returns without calling it, and any
     * exception reports RESULT_INTERNAL_ERROR to callback with no custom data or media error.
     */
    public void loadMedia(boolean play, String url, String thumbnail, String title, String description, String mimeType, int type , ResultCallback<RemoteMediaClient.MediaChannelResult> callback) {
        try {
            if (isPlayServicesAvailable(appContext)) {
                if (castContext == null || castContext.getSessionManager() == null) {
                    EventBus.getDefault().post(new CastEvent(7));
                    return;
                }

                if (currentSession == null) {
                    currentSession = castContext.getSessionManager().getCurrentCastSession();
                }
                if (currentSession == null) {
                    EventBus.getDefault().post(new CastEvent(7));
                    return;
                }
                RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
                if (remoteMediaClient == null) {
                    currentSession = castContext.getSessionManager().getCurrentCastSession();
                    remoteMediaClient = currentSession.getRemoteMediaClient();
                }
                if (remoteMediaClient == null) {
                    return;
                }
                remoteMediaClient.load(new MediaLoadRequestData.Builder()
                        .setMediaInfo(buildMediaInfo(url, thumbnail, title, description, mimeType,type))
                        .setAutoplay(play)
                        .setCurrentTime(0).build()).setResultCallback(callback);
            }
        } catch (Exception e) {
            callback.onResult(new RemoteMediaClient.MediaChannelResult() {
                @Override
                public Status getStatus() {
                    return Status.RESULT_INTERNAL_ERROR;
                }

                @Override
                public JSONObject getCustomData() {
                    return null;
                }

                @Override
                public MediaError getMediaError() {
                    return null;
                }

            });
        }
    }


    /**
     * type is passed straight to MediaMetadata as its metadata type, and description is stored as
     * the subtitle. An empty thumbnail adds no image. The stream is built as buffered with
     * duration 0.
     */
    private MediaInfo buildMediaInfo(String url, String thumbnail, String title, String description, String mimeType, int type) {
        MediaMetadata movieMetadata = new MediaMetadata(type);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, description);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        if (!thumbnail.isEmpty())
            movieMetadata.addImage(new WebImage(Uri.parse(thumbnail)));

        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(movieMetadata)
                .setStreamDuration(0)
                .build();
    }

    /**
     * volume is a change added to the session's current level, so 0.5 with an argument of 0.1 asks
     * for 0.6; it uses currentSession without refreshing it, so nothing happens before a session
     * is stored.
     */
    public void adjustVolume(double volume) {
        if (currentSession != null) {
            try {
                currentSession.setVolume(currentSession.getVolume() + volume);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null and duplicate listeners are ignored; the list is synchronized because the router
     * callback iterates it.
     */
    public void addListener(DeviceUpdateListener listener) {
        if (listeners == null) {
            listeners = Collections.synchronizedList(new ArrayList<DeviceUpdateListener>());
        }
        if(!listeners.contains(listener) && listener!=null) {
            listeners.add(listener);
        }
    }

}
