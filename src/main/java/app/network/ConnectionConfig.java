/*
 * Implements NetworkSettings; the one-argument constructor delegates to the three-argument one
 * with timeout values 5000 and 20000.
 */
package app.network;

import android.content.Context;

public class ConnectionConfig implements NetworkSettings {
    public ConnectionConfig(Context context) {
        this(context, 5 * 1000, 20 * 1000);
    }

    public ConnectionConfig(Context context, int connectTimeout, int readTimeout) {
        // A null context throws NullPointerException here.
        context.getApplicationContext();
    }
}
