/*
 * Shared constants for the device-record provider: its authority and URIs, MIME types, UriMatcher
 * codes, the call method name and its result key, and the column names used by TableProvider,
 * TableAdapter and TableDataAccess.
 */
package com.apps.authota.provider;

import android.net.Uri;

/**
 * 该类用于保存App的登陆以及注册信息
 */

public class Table
{
    public static final String AUTHORITY = "com.apps.authota.provider";


    /**
     * Used as a column name; its value is TerminalactivatedTag.
     */
    public static final String TERMINALACTIVATION_TAG = "TerminalactivatedTag";


    public static final String METHOD_GET_COUNT = "METHOD_GET_ITEM_COUNT";
    public static final String KEY_ITEM_COUNT = "KEY_ITEM_COUNT";

    /**
     * Codes returned by the provider's UriMatcher: ITEM for item, ITEM_ID for item followed by a
     * numeric id.
     */
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;

    /**
     * The authority followed by /item; appending an id, as in item/1, addresses a single row.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/item");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.apps.authota.provider";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.apps.authota.provider";
    public static final String DEFAULT_SORT_ORDER = "_id asc";


    //info items used in table
    public static final String ID = "_id";
    public static final String DEVICEID = "deviceid";
    public static final String DNUM = "dnum";
    public static final String DEVICEMODE = "devicemode";
    public static final String PROJECTID = "projectid";
    public static final String ACTIVEKEY = "activekey";
    public static final String DIDTOKEN = "didtoken";
    public static final String TOKEN = "token";
    public static final String HUANID = "huanid";
    public static final String SYSTEMVERSION = "systemVersion";
}
