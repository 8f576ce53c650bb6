/*
 * Subscribes to GENA events from a renderer service and turns each LastChange notification into
 * EventBus events for the playback screens. The static isRunning flag follows the subscription
 * life cycle: established sets it and ended clears it. Each event's LastChange value is searched
 * as text for a transport state, and the first match decides what is posted. When the renderer
 * reports no media while audio is playing, the current repeat mode picks the next-track event.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.eventbusevent.AudioListActivityEvent;
import com.apps.base.eventbusevent.ClosePutWindowEvent;
import com.apps.base.eventbusevent.DisplayControlActivityEvent;

import java.util.Map;

import org.jupnp.controlpoint.SubscriptionCallback;
import org.jupnp.model.gena.CancelReason;
import org.jupnp.model.gena.GENASubscription;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.state.StateVariableValue;
import org.greenrobot.eventbus.EventBus;

public class GetSubscriptionCallback extends SubscriptionCallback {
    private Handler handler;
    private StateVariableValue status;
    private Map<String, StateVariableValue> values;
    /**
     * The flag is static, so it reflects the last subscription to be established or ended rather
     * than any one instance.
     */
    public static boolean isRunning;
    public static String TAG = GetSubscriptionCallback.class.getName();

    /**
     * The constructor is protected, so only this package or a subclass can create one;
     * requestedDurationSeconds is passed to the base class as the requested subscription length.
     */
    protected GetSubscriptionCallback(Service<?, ?> service, Handler handler, int requestedDurationSeconds) {
        super(service, requestedDurationSeconds);
        this.handler = handler;
        Log.d(TAG, "GetSubscriptionCallback------构造方法");
    }

    @Override
    protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg) {
        // A failed subscription only writes to the log, and isRunning keeps its previous value.
        Log.d(TAG, "GetSubscriptionCallback------failed------");
        Log.d(TAG, "GetSubscriptionCallback------Exception" + exception + "------");


    }

    @Override
    protected void established(GENASubscription subscription) {
        isRunning = true;
        Log.d(TAG, "GetSubscriptionCallback------established id=" + subscription.getSubscriptionId());
    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
        isRunning = false;
        Log.d(TAG, "GetSubscriptionCallback------eventReceived------Event=" + subscription.getCurrentSequence().getValue());
        Log.d(TAG, "GetSubscriptionCallback------ended------UpnpResponse=" + responseStatus);

        super.end();
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        Log.d(TAG, "GetSubscriptionCallback------eventReceived------UnsignedIntegerFourBytes=" + subscription.getCurrentSequence());
        Log.d(TAG, "GetSubscriptionCallback------eventReceived------Event=" + subscription.getCurrentSequence().getValue());
        Log.d(TAG, "GetSubscriptionCallback------eventReceived------Service=" + subscription.getService());
        Log.d(TAG, "GetSubscriptionCallback------eventReceived------SubscriptionId=" + subscription.getSubscriptionId());

        values = subscription.getCurrentValues();
        // LastChange carries the whole change set as one value, so the checks below match
        // substrings of its text rather than parsed fields.
        status = values.get("LastChange");
        Log.d(TAG, "GetSubscriptionCallback------eventReceived------values=" + values.toString());
        if (values != null && status != null) {
            // The branches are tried in the order PLAYING, PAUSED_PLAYBACK, STOPPED,
            // NO_MEDIA_PRESENT, PLAY_ERROR, and only the first match posts; text containing none
            // of them posts nothing.
            if (status.toString().contains("PLAYING")) {

                EventBus.getDefault().post(new DisplayControlActivityEvent(5));
                Log.d(TAG, "GetSubscriptionCallback------eventReceived------Status=PLAYING");
            } else if (status.toString().contains("PAUSED_PLAYBACK")) {

                EventBus.getDefault().post(new DisplayControlActivityEvent(4));
                Log.d(TAG, "GetSubscriptionCallback------eventReceived------Status=PAUSED_PLAYBACK");
            } else if (status.toString().contains("STOPPED")) {

                EventBus.getDefault().post(new DisplayControlActivityEvent(15));
                Log.d(TAG, "GetSubscriptionCallback------eventReceived------Status=STOPPED");
            } else if (status.toString().contains("NO_MEDIA_PRESENT")) {
                // Both a ClosePutWindowEvent (34) and a DisplayControlActivityEvent (16) are
                // posted before the next track is chosen.
                EventBus.getDefault().post(new ClosePutWindowEvent(34));
                System.out.println("王小明地方大幅度");
                EventBus.getDefault().post(new DisplayControlActivityEvent(16));
                //播放下一条
                if (AppGlobalData.isVideo()) {//当正在播放视频的时候
                } else if (AppGlobalData.isAudio()) {//当播放音乐的时候

                    // isCircleState values 1, 2 and 3 post AudioListActivityEvent codes 21, 23 and
                    // 24; any other value posts no next-track event.
                    if (AppGlobalData.isCircleState == 1) {//列表循环播放
                        EventBus.getDefault().post(new AudioListActivityEvent(21));
                    } else if (AppGlobalData.isCircleState == 2) {//单曲循环
                        EventBus.getDefault().post(new AudioListActivityEvent(23));
                    } else if (AppGlobalData.isCircleState == 3) {//随机循环

                        EventBus.getDefault().post(new AudioListActivityEvent(24));
                    }
                }
                Log.d(TAG, "GetSubscriptionCallback------eventReceived------Status=NO_MEDIA_PRESENT");
            } else if (status.toString().contains("PLAY_ERROR")) {

                EventBus.getDefault().post(new DisplayControlActivityEvent(17));
                Log.d(TAG, "GetSubscriptionCallback------eventReceived------Status=NO_MEDIA_PRESENT");
            }
        }
    }

    @Override
    protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {
        // Missed events are only counted in the log, so the state changes they carried are not
        // replayed to the EventBus.
        Log.d(TAG, "SubscriptionCallback------eventsMissed------numberOfMissedEvents=" + numberOfMissedEvents);
    }

}
