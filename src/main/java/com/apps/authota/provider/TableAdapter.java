/*
 * Writes the device record to the provider through a ContentResolver. insertTableData adds a row
 * holding the device fields. loginStore and updateTableData2 each overwrite a different pair of
 * columns on the row whose _id is 1. The insert has to come before either update, because an
 * update on a missing row changes nothing and returns false.
 */
package com.apps.authota.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class TableAdapter
{
    private static final String TAG = "TableAdapter";

    //对数据的ContentResolver引用，创建CotentRovider用
    private ContentResolver resolver = null;


    //构造函数
    public TableAdapter(Context context)
    {
        resolver = context.getContentResolver();
    }
    /**
     * Token and huanid are not written here; updateTableData2 fills them on row 1 afterwards.
     */
    public long insertTableData(TableData data)
    {
        Log.i("insertTableData","insertTableData()--------------------------->called");
        ContentValues values = new ContentValues();
        values.put(Table.DEVICEID, data.getDeviceid());
        values.put(Table.DNUM, data.getDnum());
        values.put(Table.DEVICEMODE, data.getDeviemode());
        values.put(Table.PROJECTID, data.getProjectid());
        values.put(Table.ACTIVEKEY, data.getActivekey());
        values.put(Table.DIDTOKEN, data.getDidtoken());
        values.put(Table.TERMINALACTIVATION_TAG, data.getTerminalactivatedTag());
        values.put(Table.SYSTEMVERSION, data.getSystemVersion());

        //此处添加日志用于调试
        Log.d(TAG, "deviceid------------------>" + data.getDeviceid());
        Log.d(TAG, "dnum------------------>" + data.getDnum());
        Log.d(TAG, "devicemodel------------------>" + data.getDeviemode());
        Log.d(TAG, "projectid------------------>" + data.getProjectid());
        Log.d(TAG, "systemVersion------------------>" + data.getSystemVersion());

        //使用Resolver的insert
        Uri insertRowID = resolver.insert(Table.CONTENT_URI, values);
        // The provider returns CONTENT_URI with the new id appended, so segment 1 is the row id:
        // item/5 splits into [item, 5] and yields 5.
        return Integer.valueOf(insertRowID.getPathSegments().get(1)).longValue();
    }

    /**
     * Only activekey and didtoken are written, on the row with _id 1. It returns true when at
     * least one row changed, so it also returns false while that row does not exist yet.
     */
    public boolean loginStore(TableData data)
    {
        //对日志进行标记，注意，此处仅仅更新“activekey”与“didtoken”作为区别
        Log.i("loginStore","loginStore()--------------------------->called");
        //得到要更新的表数据的uri
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //新建一个值对象
        ContentValues values = new ContentValues();

        //将参数中的信息放置到值对象中去
        values.put(Table.ACTIVEKEY, data.getActivekey());
        values.put(Table.DIDTOKEN, data.getDidtoken());

        //使用Resolver的update
        return (resolver.update(uri, values, null, null)>0);
    }

    //更新table中的数据信息
    public boolean updateTableData2(TableData data)
    {
        //对日志进行标记
        Log.i("updateTableData2","updateTableData2()--------------------------->called");
        //得到要更新的表数据的uri
        Uri uri = ContentUris.withAppendedId(Table.CONTENT_URI, 1L);

        //新建一个值对象
        ContentValues values = new ContentValues();

        //将参数中的信息放置到值对象中去
        values.put(Table.TOKEN, data.getToken());
        // Uses the same row and return rule as loginStore, but changes only token and huanid.
        values.put(Table.HUANID, data.getHuanid());

        Log.d(TAG, "Huanid------------------>" + data.getHuanid());

        //使用Resolver的update
        return (resolver.update(uri, values, null, null)>0);
    }

}
