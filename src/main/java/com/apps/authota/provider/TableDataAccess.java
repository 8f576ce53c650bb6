/*
 * Reads single fields of the record whose _id is 1 from the provider, running one query per
 * getter. Each getter requests all eleven columns in the same order, walks the cursor, copies the
 * column at its fixed index into the matching field and returns that field. The field therefore
 * works as a cache: with no matching row the getter returns whatever it held before, which is
 * null, or "false" for the activation tag. Setters change only this cached copy and never write to
 * the provider, and the next getter call overwrites it.
 */
package com.apps.authota.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * 通过ContentProvider读取表中第一条记录的各个字段
 */
public class TableDataAccess {

    /**
     * Taken from the caller's Context in the constructor; every getter queries through it.
     */
    private ContentResolver mResolve;
    private final String TAG = "TableDataAccess";


    /**
     * Never assigned in this class, so it stays 0.
     */
    public int id;
    public String deviceid;
    private String dnum;
    private String devicemodel;
    private String projectid;
    private String activekey;
    private String didtoken;
    private String token;
    private String huanid;
    /**
     * Starts as "false", so getTerminalactivatedTag returns "false" while row 1 does not exist and
     * nothing was set. A stored SQL NULL is returned as null, though.
     */
    private String TerminalactivatedTag = "false";
    private String systemVersion;

    public TableDataAccess(Context context){
        mResolve = context.getContentResolver();
    }

    /**
     * Changes only this object's copy; the provider keeps its own value, and getDeviceid replaces
     * this one.
     */
    public void setDeviceid(String deviceid){
        this.deviceid = deviceid;
    }

    /**
     * The projection literals repeat the column names defined in Table and must stay equal to
     * them, because the provider resolves columns through a map keyed by those names.
     */
    public String getDeviceid(){
        //获取uri联系connect
        Log.d(TAG, "start to get device id");
        // withAppendedId gives CONTENT_URI/1, which the provider matches as ITEM_ID and restricts
        // to _id=1, so at most one row comes back.
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            // Indices follow the projection order: 0 is _id, 1 deviceid, 2 dnum, up to 10
            // systemVersion, so reordering the array shifts every getter. The loop keeps the last
            // row's value, which here is the only row.
            do {
                deviceid = cursor.getString(1);
            }while (cursor.moveToNext());
        }

        // Closed before returning, so each call releases its own cursor.
        cursor.close();
        Log.d(TAG, "End, get device id=" + deviceid);

        return deviceid;
    }

    public void setDnum(String dnum){
        this.dnum = dnum;
    }

    public String getDnum(){
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 2 is dnum in the projection.
                dnum = cursor.getString(2);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return dnum;
    }

    public void setDevicemode(String devicemodel){
        this.devicemodel = devicemodel;
    }

    /**
     * Named getDeviemode like TableData's getter; it reads index 3, the devicemode column, into
     * the devicemodel field.
     */
    public String getDeviemode(){
        Log.d(TAG, "start to get device mode");
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                devicemodel = cursor.getString(3);
            }while (cursor.moveToNext());
        }

        cursor.close();
        Log.d(TAG, "End, get device mode=" + devicemodel);
        return devicemodel;
    }

    public void setProjectid(String projectid){
        this.projectid = projectid;
    }

    public String getProjectid(){
        Log.d(TAG, "start to get project id");
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 4 is projectid; a row inserted from TableData's ten-argument constructor
                // holds null here.
                projectid = cursor.getString(4);
            }while (cursor.moveToNext());
        }

        cursor.close();
        Log.d(TAG, "End, get project id=" + projectid);
        return projectid;
    }

    public void setActivekey(String activekey){
        this.activekey = activekey;
    }

    public String getActivekey(){
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 5 is activekey, which TableAdapter.loginStore writes on row 1.
                activekey = cursor.getString(5);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return activekey;
    }

    public void setDidtoken(String didtoken){
        this.didtoken = didtoken;
    }

    public String getDidtoken(){
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 6 is didtoken, also written by loginStore.
                didtoken = cursor.getString(6);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return didtoken;
    }

    /**
     * Like TableData, the capitalised SetToken changes only the cached token.
     */
    public void SetToken(String token){
        this.token = token;
    }

    public String getToken(){
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 7 is token, which updateTableData2 sets on row 1 and insertTableData
                // leaves empty.
                token = cursor.getString(7);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return token;
    }

    public void setHuanid(String huanid){
        this.huanid = huanid;
    }

    public String getHuanid(){
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 8 is huanid, set together with token by updateTableData2.
                huanid = cursor.getString(8);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return huanid;
    }

    public void setTerminalactivatedTag(String TerminalactivatedTag){
        this.TerminalactivatedTag = TerminalactivatedTag;
    }

    public String getTerminalactivatedTag(){
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 9 is TerminalactivatedTag; when the row exists this overwrites the "false"
                // default, even with null.
                TerminalactivatedTag = cursor.getString(9);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return TerminalactivatedTag;
    }

    public String getSystemVersion() {
        //获取uri联系connect
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //this is get all data from database
        String[] projection = new String[]{"_id", "deviceid", "dnum", "devicemode", "projectid", "activekey", "didtoken", "token", "huanid", "TerminalactivatedTag", "systemVersion"};

        //用返回的cursor接收获取到的数据信息
        Cursor cursor = mResolve.query(uri, projection, null, null, "_id asc");

        //将data信息存入data对象中
        if (cursor.moveToFirst()){
            do {
                // Index 10 is systemVersion, the last entry of the projection.
                systemVersion = cursor.getString(10);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }



}
