package com.apps.base.utils;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.dlna.dms.MediaServer;

/**
 * Shared helpers of the home screen.
 */
public class Common {
    private static final Common INSTANCE = new Common();

    public static Common getInstance() {
        return INSTANCE;
    }

    /** The address under which the phone's media server hands out the local file. */
    public String getThumbnail(String path) {
        MediaServer server = AppGlobalData.getInstance() == null ? null : AppGlobalData.getInstance().mediaServer;
        return server == null ? "" : "http://" + server.getLocaladdress() + ":" + server.getPort() + path;
    }
}
