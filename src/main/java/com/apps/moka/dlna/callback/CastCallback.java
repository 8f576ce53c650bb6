/*
 * Every hook has a default body that routes into two catch-alls: success hooks call onSuccess, and
 * failure hooks pass their message to onError. Each error-named hook forwards to the matching
 * failure hook, so onPlayError goes to onPlayFailure and then to onError; start, stop-service and
 * select have a single level. An override at a middle level stops the message from reaching
 * onError unless it calls super.
 */
package com.apps.moka.dlna.callback;

/**
 * Results of the DLNA and cast calls. Every result ends in onSuccess() or onError(msg); the DLNA side
 * reports onXError, which goes on to onXFailure, so overriding either level sees it.
 */
public class CastCallback {
    /**
     * Empty, so a callback that does not override it ignores all successes.
     */
    public void onSuccess() {
    }

    /**
     * Receives either an ErrorCode string such as "10018" or a status code joined to its detail by
     * a comma.
     */
    public void onError(String msg) {
    }

    public void onServiceStarted() {
        onSuccess();
    }

    public void onStartError(String msg) {
        onError(msg);
    }

    public void onStopServiceSuccess() {
        onSuccess();
    }

    public void onStopServiceError(String msg) {
        onError(msg);
    }

    public void onDeviceSelected() {
        onSuccess();
    }

    public void onSelectError(String msg) {
        onError(msg);
    }

    public void onSendDataSuccess() {
        onSuccess();
    }

    public void onSendDataFailure(String msg) {
        onError(msg);
    }

    /**
     * RenderController reports through this hook both when setting the URI fails and when the Play
     * chained after it fails.
     */
    public void onSendDataError(String msg) {
        onSendDataFailure(msg);
    }

    public void onPlaySuccess() {
        onSuccess();
    }

    public void onPlayFailure(String msg) {
        onError(msg);
    }

    public void onPlayError(String msg) {
        onPlayFailure(msg);
    }

    public void onPauseSuccess() {
        onSuccess();
    }

    public void onPauseFailure(String msg) {
        onError(msg);
    }

    public void onPauseError(String msg) {
        onPauseFailure(msg);
    }

    public void onSeekSuccess() {
        onSuccess();
    }

    public void onSeekFailure(String msg) {
        onError(msg);
    }

    public void onSeekError(String msg) {
        onSeekFailure(msg);
    }

    public void onStopSuccess() {
        onSuccess();
    }

    public void onStopFailure(String msg) {
        onError(msg);
    }

    public void onStopError(String msg) {
        onStopFailure(msg);
    }

    /**
     * The volume value is dropped at this level; only an override of this method sees it.
     */
    public void onGetVolumeSuccess(int value) {
        onSuccess();
    }

    public void onGetVolumeFailure(String msg) {
        onError(msg);
    }

    public void onGetVolumeError(String msg) {
        onGetVolumeFailure(msg);
    }

    public void onSetVolumeSuccess() {
        onSuccess();
    }

    public void onSetVolumeFailure(String msg) {
        onError(msg);
    }

    public void onSetVolumeError(String msg) {
        onSetVolumeFailure(msg);
    }

    /**
     * As with volume, the mute flag reaches only an override of this method.
     */
    public void onGetMuteSuccess(boolean mute) {
        onSuccess();
    }

    public void onGetMuteFailure(String msg) {
        onError(msg);
    }

    public void onGetMuteError(String msg) {
        onGetMuteFailure(msg);
    }

    public void onSetMuteSuccess() {
        onSuccess();
    }

    public void onSetMuteFailure(String msg) {
        onError(msg);
    }

    public void onSetMuteError(String msg) {
        onSetMuteFailure(msg);
    }
}
