/*
 * Shows a blank View as a touchpad. onTouch maps down, move and up to TouchAction values and
 * queues a send on one background thread; that thread looks up the current device IP, reconnects
 * when needed and sends the action name with integer coordinates. All socket work, including the
 * close in onStop, runs on that thread, so sends stay in order and only that thread touches
 * client.
 */
package com.fennolor.fastscreen.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.apps.cast.CastCentral;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import remote.socket.RemoteSocketClient;
import remote.socket.TouchAction;

/**
 * Touchpad of the TV remote: finger down, moves and up go to the TV as touch actions with x/y.
 */
public class RemoteDialog extends Dialog implements View.OnTouchListener {
    /**
     * One thread keeps touch events in order and keeps network I/O off the UI thread.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private RemoteSocketClient client;

    public RemoteDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View pad = new View(getContext());
        pad.setOnTouchListener(this);
        setContentView(pad);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final TouchAction action;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: action = TouchAction.TR_DOWN; break;
            case MotionEvent.ACTION_MOVE: action = TouchAction.TR_MOVE; break;
            case MotionEvent.ACTION_UP: action = TouchAction.TR_UP; break;
            // Other actions, such as cancel or extra pointers, are left unconsumed.
            default: return false;
        }
        // Coordinates are read and truncated before queueing, since the MotionEvent may be reused
        // after onTouch returns.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                String ip = CastCentral.getInstance().getDeviceIp();
                // With no device IP, the event is dropped.
                if (ip == null) {
                    return;
                }
                // A new client is made on first use, when the device IP has changed, or when the
                // connection is lost.
                if (client == null || !ip.equals(client.getHost()) || client.isConnectionLost()) {
                    client = new RemoteSocketClient(ip);
                    client.startConnection();
                }
                client.sendTouchAction(action.name(), x, y);
            }
        });
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The close is queued behind any pending sends, so those go out first.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    client.close();
                }
            }
        });
    }
}
