/*
 * Drives one renderer Device through the shared AndroidUpnpService's control point. Each public
 * action names the AVTransport or RenderingControl service and builds a jupnp ActionCallback for
 * execute, which sends 10018 to the given failure lambda when the action cannot be run. Answers
 * arrive asynchronously in the anonymous callbacks, which map them to CastCallback hooks, with
 * message adding the status code or 10006. playUri chains SetAVTransportURI into Play. Polling
 * shares the volatile polling flag and the copy-on-write listener list with the response
 * callbacks.
 */
package com.apps.moka.dlna.control;

import com.apps.base.dlna.DlnaInstance;
import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;
import com.apps.moka.dlna.bean.ErrorCode;
import com.apps.moka.dlna.callback.CastCallback;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportStatus;
import org.jupnp.support.renderingcontrol.callback.GetMute;
import org.jupnp.support.renderingcontrol.callback.GetVolume;
import org.jupnp.support.renderingcontrol.callback.SetMute;
import org.jupnp.support.renderingcontrol.callback.SetVolume;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cast.lib.core.listener.PlayStatusListener;
import cast.lib.core.state.TransportState;

/**
 * UPnP AVTransport and RenderingControl actions on the selected renderer, as DMCControl does them,
 * with results sent to the given callback and position polls to the PlayStatusListeners.
 */
public class RenderController {
    private final AndroidUpnpService upnpService;
    /**
     * Replaced or cleared between actions; each action reads it once through service(), so a
     * request already sent keeps the old service.
     */
    private Device device;
    /**
     * Copy-on-write lets poll responses iterate the list while listeners are added or removed,
     * without locking.
     */
    private final List<PlayStatusListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Written by callers and read inside response callbacks, hence volatile. While it is false,
     * poll results and poll errors are dropped.
     */
    private volatile boolean polling;

    public RenderController(AndroidUpnpService upnpService, Device device) {
        this.upnpService = upnpService;
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void clearDevice() {
        device = null;
        // Clearing polling as well means a poll response still in flight for the old device is not
        // delivered.
        polling = false;
    }

    public void addListener(PlayStatusListener listener) {
        // Nulls and repeats are ignored so each listener is notified once per poll.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PlayStatusListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    private Service service(String type) {
        // Returns null both when there is no device and when the device lacks the service; execute
        // reports either case as 10018.
        return device == null ? null : device.findService(new UDAServiceType(type));
    }

    /**
     * Lets each action choose which error hook receives its early failure.
     */
    private interface Failure {
        void on(String msg);
    }

    /** Runs the action made from the device's service, or reports 10018 when there is none. */
    private void execute(String type, java.util.function.Function<Service, ActionCallback> action, Failure failure) {
        Service service = service(type);
        if (service == null || upnpService == null) {
            failure.on(ErrorCode.getErrorCodeMsg(10018));
            return;
        }
        try {
            // The callback is built inside the try, so a RuntimeException from either constructing
            // or submitting it becomes a 10018 report instead of reaching the caller.
            upnpService.getControlPoint().execute(action.apply(service));
        } catch (RuntimeException e) {
            // A renderer whose service descriptions could not be read has services without actions.
            failure.on(ErrorCode.getErrorCodeMsg(10018, e.getMessage()));
        }
    }

    /** No response means the renderer did not answer (gone, refused, timed out): 10006. */
    private static String message(UpnpResponse response, String defaultMsg) {
        // For example, a reply with status 500 and message "X" gives "500,X", while no reply at
        // all gives "10006,X".
        return response != null ? response.getStatusCode() + "," + defaultMsg : ErrorCode.getErrorCodeMsg(10006, defaultMsg);
    }

    /** uri is a content id of the phone's tree (sent as its http URL) or a URL. */
    public void playUri(String uri, String meta, CastCallback callback) {
        // A tree id resolves to its first resource's value. Anything else, including a container
        // id or an item with no resource, is sent to the renderer unchanged.
        ContentNode node = ContentTree.getNode(uri);
        String url = node != null && node.isItem() && node.getItem().getFirstResource() != null
                ? node.getItem().getFirstResource().getValue() : uri;
        execute("AVTransport", s -> new SetAVTransportURI(s, url, meta) {
            @Override
            public void success(ActionInvocation invocation) {
                // Play is sent only after the renderer accepts the URI. afterUri true routes
                // Play's outcome to the send-data hooks, so the caller of playUri sees one result
                // for the whole chain.
                play(0, callback, true);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onSendDataError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onSendDataError(msg);
        });
    }

    public void play(int speed, CastCallback callback) {
        play(speed, callback, false);
    }

    /**
     * afterUri chooses between the send-data hooks and the play hooks for the reply.
     */
    private void play(int speed, CastCallback callback, boolean afterUri) {
        execute("AVTransport", s -> new Play(s) {
            @Override
            public void success(ActionInvocation invocation) {
                if (callback == null) return;
                if (afterUri) callback.onSendDataSuccess();
                else callback.onPlaySuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback == null) return;
                if (afterUri) callback.onSendDataError(message(response, defaultMsg));
                else callback.onPlayError(message(response, defaultMsg));
            }
        }, msg -> {
            // Reached when no service or action is available, including for the Play chained from
            // playUri, so that case reports through onPlayError.
            if (callback != null) callback.onPlayError(msg);
        });
    }

    public void pause(CastCallback callback) {
        execute("AVTransport", s -> new Pause(s) {
            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null) callback.onPauseSuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onPauseError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onPauseError(msg);
        });
    }

    public void stop(CastCallback callback) {
        execute("AVTransport", s -> new Stop(s) {
            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null) callback.onStopSuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onStopError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onStopError(msg);
        });
    }

    /** position as "HH:MM:SS". */
    public void seek(String position, CastCallback callback) {
        execute("AVTransport", s -> new Seek(s, position) {
            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null) callback.onSeekSuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onSeekError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onSeekError(msg);
        });
    }

    public void seekToSeconds(long seconds, CastCallback callback) {
        // The seconds are converted by DlnaInstance.toTimeString and then take the same Seek path
        // as seek.
        seek(DlnaInstance.toTimeString(seconds), callback);
    }

    public void getVolume(CastCallback callback) {
        execute("RenderingControl", s -> new GetVolume(s) {
            @Override
            public void received(ActionInvocation invocation, int volume) {
                if (callback != null) callback.onGetVolumeSuccess(volume);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onGetVolumeError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onGetVolumeError(msg);
        });
    }

    /** direction 1 raises the given volume one step, 0 lowers it. */
    public void setVolume(int volume, int direction, CastCallback callback) {
        // Clamped to 0–100. For example, 40 with direction 0 gives 39, 100 with direction 1 stays
        // 100, and 0 with direction 0 stays 0. Any direction other than 1 lowers the volume.
        long target = Math.max(0, Math.min(100, volume + (direction == 1 ? 1 : -1)));
        execute("RenderingControl", s -> new SetVolume(s, target) {
            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null) callback.onSetVolumeSuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onSetVolumeError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onSetVolumeError(msg);
        });
    }

    public void getMute(CastCallback callback) {
        execute("RenderingControl", s -> new GetMute(s) {
            @Override
            public void received(ActionInvocation invocation, boolean currentMute) {
                if (callback != null) callback.onGetMuteSuccess(currentMute);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onGetMuteError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onGetMuteError(msg);
        });
    }

    public void setMute(boolean mute, CastCallback callback) {
        execute("RenderingControl", s -> new SetMute(s, mute) {
            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null) callback.onSetMuteSuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                if (callback != null) callback.onSetMuteError(message(response, defaultMsg));
            }
        }, msg -> {
            if (callback != null) callback.onSetMuteError(msg);
        });
    }

    /**
     * One poll: the transport state, then the position, reported to the listeners together.
     */
    public void startPolling(boolean waitingForPlay) {
        // Set before the request so the answers below are delivered. A disablePolling or
        // clearDevice call in the meantime drops them.
        polling = true;
        execute("AVTransport", s -> new GetTransportInfo(s) {
            // valueOf needs a cast TransportState constant with the same name as the jupnp state;
            // CUSTOM and error status are mapped to PLAY_ERROR before valueOf is reached.
            @Override
            public void received(ActionInvocation invocation, TransportInfo info) {
                // A renderer's PLAY_ERROR state reaches jupnp as CUSTOM.
                TransportState state = info.getCurrentTransportStatus() == TransportStatus.ERROR_OCCURRED
                        || info.getCurrentTransportState() == org.jupnp.support.model.TransportState.CUSTOM
                        ? TransportState.PLAY_ERROR : TransportState.valueOf(info.getCurrentTransportState().name());
                // The position request goes out only after the transport info arrives, so each
                // report pairs this state with a position read just after it.
                upnpService.getControlPoint().execute(new GetPositionInfo(s) {
                    @Override
                    public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                        // Checked on arrival rather than only before sending, so a poll that was
                        // in flight when polling stopped is discarded.
                        if (!polling) return;
                        for (PlayStatusListener listener : listeners) {
                            listener.onPlayStatusChanged(positionInfo.getTrackDuration(), positionInfo.getRelTime(), state);
                        }
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                        // Failures from either step reach listeners through notifyError, not
                        // through a CastCallback.
                        notifyError(message(response, defaultMsg));
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                notifyError(message(response, defaultMsg));
            }
        }, this::notifyError);
    }

    /**
     * Uses the same gate as results, so once polling stops, failures of outstanding polls are not
     * reported.
     */
    private void notifyError(String msg) {
        if (!polling) return;
        for (PlayStatusListener listener : listeners) listener.onError(msg);
    }

    public void disablePolling() {
        // Does not cancel requests already sent; it only suppresses what they deliver.
        polling = false;
    }
}
