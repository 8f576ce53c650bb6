package com.apps.moka.dlna.bean;

/**
 * Error messages handed to CastCallback: the code, then the detail, e.g. "10018" or "10001,context is null".
 * 10001 service start, 10002 service stop, 10003 select, 10004 no such device, 10006 no answer from
 * the renderer, 10017 permission, 10018 no renderer selected.
 */
public class ErrorCode {
    public static String getErrorCodeMsg(int code) {
        return String.valueOf(code);
    }

    public static String getErrorCodeMsg(int code, String detail) {
        // A detail already starting with a comma gets no second one: (10001, ",x") gives
        // "10001,x".
        return code + (detail == null || detail.startsWith(",") ? "" : ",") + detail;
    }
}
