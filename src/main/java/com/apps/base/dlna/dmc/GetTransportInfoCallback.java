/*
 * Handles the reply to an AVTransport GetTransportInfo query and turns the renderer's transport
 * state into EventBus events for the UI. received posts a DisplayControlActivityEvent code for
 * each known state, but only when AppGlobalData.NET_OR_LOCAL_MUSIC is 0. For NO_MEDIA_PRESENT it
 * also closes the put window and clears AppGlobalData.isput. For video it then posts a
 * VideoListActivityEvent chosen by AppGlobalData.isCircleState. failure counts consecutive
 * failures that carry no UpnpResponse in a static counter shared by every instance. jupnp calls
 * received when the action succeeds and failure otherwise.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.eventbusevent.AudioListActivityEvent;
import com.apps.base.eventbusevent.ClosePutWindowEvent;
import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.base.eventbusevent.VideoListActivityEvent;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportState;
import org.greenrobot.eventbus.EventBus;

public class GetTransportInfoCallback extends GetTransportInfo {
	private static final String TAG = GetTransportInfoCallback.class.getSimpleName();
	private Handler handler;
	/**
	 * Upper bound of the failure run. count starts at 1 and grows by one per response-less
	 * failure, so the 15th consecutive one posts the lost-connection event.
	 */
	private static final int ALLCOUNT = 15;
	/**
	 * Static, so it is shared by all instances. It starts at CUSTOM and afterwards holds the state
	 * from the last response that got through received.
	 */
	private static TransportState previousTransportState=TransportState.CUSTOM;
	private TransportState currentTransportState;
	/**
	 * Static, so the failure run spans every callback object, not just one. It always stays
	 * between 1 and ALLCOUNT.
	 */
	private static int count = 1;
	public GetTransportInfoCallback(Service<?, ?> service,Handler handler) {
		super(service);
		this.handler=handler;
		if(AppGlobalData.ISDEBUG){
			Log.d(TAG, "GetTransportInfoCallback");
		}
	}

	@Override
	public void received(ActionInvocation invocation, TransportInfo tansportInfo) {
		currentTransportState=tansportInfo.getCurrentTransportState();


		// A response without a state returns early and leaves both count and
		// previousTransportState unchanged.
		if(currentTransportState == null){
			return;
		}


		switch (currentTransportState) {


			// Each case posts its event only when NET_OR_LOCAL_MUSIC is 0. For any other value,
			// the case only logs in debug builds.
			case PLAYING:
				if(AppGlobalData.NET_OR_LOCAL_MUSIC == 0){
				EventBus.getDefault().post(new DisplayControlActivityEvent(5));}
				if(AppGlobalData.ISDEBUG){
					Log.d(TAG, "TV端开始了播放");
				}
				break;
			case PAUSED_PLAYBACK:
				if(AppGlobalData.NET_OR_LOCAL_MUSIC == 0){
				EventBus.getDefault().post(new DisplayControlActivityEvent(4));}
				if(AppGlobalData.ISDEBUG){
					Log.d( TAG, "TV端暂停了播放");
				}
				break;
			case STOPPED:
				if(AppGlobalData.NET_OR_LOCAL_MUSIC == 0){
				EventBus.getDefault().post(new DisplayControlActivityEvent(15));}

				if(AppGlobalData.ISDEBUG){
					Log.d( TAG, "TV端停止了播放");
				}
				break;
			case NO_MEDIA_PRESENT:
                if(AppGlobalData.ISDEBUG){
                     Log.d( "DemoUser", "TV端播放结束了"+"-AppGlobalData.isCircleState="+
                             AppGlobalData.isCircleState);
                }

                if(AppGlobalData.ISDEBUG){
                    Log.d( "DemoUser", "TV端播放结束了"+"-AppGlobalData.isCircleState="+
                            AppGlobalData.isCircleState);
                }
                // These two steps run for every NO_MEDIA_PRESENT, whatever NET_OR_LOCAL_MUSIC
                // holds.
                EventBus.getDefault().post(new ClosePutWindowEvent(34));
                AppGlobalData.isput=false;
				if(AppGlobalData.NET_OR_LOCAL_MUSIC == 0){
					EventBus.getDefault().post(new DisplayControlActivityEvent(16));
                    // For video, isCircleState values 1, 2 and 3 post VideoListActivityEvent 21,
                    // 23 and 24. Any other value posts nothing.
                    if(AppGlobalData.isVideo()){
                        if(AppGlobalData.isCircleState==1){
                            if(AppGlobalData.ISDEBUG){
                                Log.d( "DemoUser", "TV端播放结束了视频-AppGlobalData.isCircleState"+1);
                            }
                            EventBus.getDefault().post(new VideoListActivityEvent(21));
                        }else if(AppGlobalData.isCircleState==2){
                            if(AppGlobalData.ISDEBUG){
                                Log.d( "DemoUser", "TV端播放结束了视频-AppGlobalData.isCircleState"+1);
                            }
                            EventBus.getDefault().post(new VideoListActivityEvent(23));
                        }else if(AppGlobalData.isCircleState==3){
                            if(AppGlobalData.ISDEBUG){
                                Log.d( "DemoUser", "TV端播放结束了视频-AppGlobalData.isCircleState"+1);
                            }
                            EventBus.getDefault().post(new VideoListActivityEvent(24));
                        }
                        // Both the video and the audio branch return here, so count and
                        // previousTransportState are not updated for these responses.
                        return;
                    }else if(AppGlobalData.isAudio()){
						return;
					}
				}
				if(AppGlobalData.ISDEBUG){
					Log.d( TAG, "TV端播放结束了");
				}
				break;
			case CUSTOM: // a renderer's PLAY_ERROR state reaches jupnp as CUSTOM
				if(AppGlobalData.NET_OR_LOCAL_MUSIC == 0){
				EventBus.getDefault().post(new DisplayControlActivityEvent(17));}
				if(AppGlobalData.ISDEBUG){
					Log.d(TAG, "TV端播放出错了");
				}
				break;
			default:
				break;
		}
		// Any state that reaches this point ends a run of failures, so counting restarts from 1.
		count = 1 ;
		previousTransportState = currentTransportState;

		if(AppGlobalData.ISDEBUG){
			Log.d(TAG, "GetTransportInfoCallback received,"
					+ "currentTransportState=" + currentTransportState);
		}
		if(AppGlobalData.ISDEBUG){
			Log.d(TAG, "GetTransportInfoCallback received,"
					+ "CurrentSpeed=" + tansportInfo.getCurrentSpeed());
		}
		if(AppGlobalData.ISDEBUG){
			Log.d(TAG, "GetTransportInfoCallback received,"
					+ "CurrentTransportStatus=" + tansportInfo.getCurrentTransportStatus());
		}
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation,
			String defaultMsg) {

		if(AppGlobalData.ISDEBUG){
			Log.d(TAG, "GetTransportInfoCallbackfailure");
			}
		// a run of failures without any response is reported as a lost connection
		if(operation==null){
				// Example: after 14 response-less failures count is 15, so the next one fails this
				// test, resets count to 1 and posts event 7.
				if(count<ALLCOUNT){
					count++;
				}else{
					count = 1;
					EventBus.getDefault().post(new DisplayControlActivityEvent(7));
				}
		}else{
			// A failure that did get a response breaks the run, so only uninterrupted
			// response-less failures add up.
			count = 1;
		}

		if(AppGlobalData.ISDEBUG){
			Log.e("GetTransportInfoCallback---","UpnpResponse="+operation);
		}
		if(AppGlobalData.ISDEBUG){
			Log.e("GetTransportInfoCallback---","defaultMsg="+defaultMsg);
		}

	}

}
