/*
 * Content provider backed by one SQLite table, serving the paths item (the whole table) and
 * item/id (one row). A UriMatcher turns each URI into Table.ITEM or Table.ITEM_ID, and insert,
 * query, update and delete choose their table access from that code. Each insert, update and
 * delete notifies observers of the URI. DBHelper creates the table from DB_CREATE and, on an
 * upgrade, drops and recreates it. call exposes one extra method that returns the row count in a
 * Bundle.
 */
package com.apps.authota.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class TableProvider extends ContentProvider {

    private static final String TAG = "TableProvider";

    //数据的存放表，相当于文件的命名，在同一个包命名空间内唯一
    private static final String DB_NAME = "AuthOTA.db";

    //Database version
    private static final int DB_VERSION = 4;

    //Database table name
    private static final String DB_TABLE = "AuthOTATable";

    /**
     * Column names come from Table, so the provider, TableAdapter and TableDataAccess agree on
     * them. Because _id is the integer primary key, SQLite assigns it when an insert omits it.
     * Raising DB_VERSION makes onUpgrade drop this table along with its data.
     */
    private static final String DB_CREATE =
            "create table " + DB_TABLE + "("
                    + Table.ID + " integer primary key, "
                    + Table.DEVICEID + " varchar(128), "
                    + Table.DNUM + " varchar(20), "
                    + Table.DEVICEMODE + " varchar(32), "
                    + Table.PROJECTID + " varchar(32), "
                    + Table.ACTIVEKEY + " varchar(64), "
                    + Table.DIDTOKEN + " varchar(32), "
                    + Table.TOKEN + " varchar(32), "
                    + Table.HUANID + " varchar(20),"
                    + Table.TERMINALACTIVATION_TAG + " varchar(10),"
                    + Table.SYSTEMVERSION + " varchar(64)"
                    + ");";

    private static final UriMatcher uriMatcher;

    static{
        // # matches a numeric path segment, so item/1 maps to ITEM_ID and item/abc matches
        // nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(Table.AUTHORITY, "item", Table.ITEM);
        uriMatcher.addURI(Table.AUTHORITY, "item/#", Table.ITEM_ID);
    }

    private static final HashMap<String, String> TableMap;
    static{
        // Maps each column to itself; once it is set on the query builder, a null projection
        // selects every column listed here.
        TableMap = new HashMap<String, String>();
        TableMap.put(Table.ID, Table.ID);
        TableMap.put(Table.DEVICEID, Table.DEVICEID);
        TableMap.put(Table.DNUM, Table.DNUM);
        TableMap.put(Table.DEVICEMODE, Table.DEVICEMODE);
        TableMap.put(Table.PROJECTID, Table.PROJECTID);
        TableMap.put(Table.ACTIVEKEY, Table.ACTIVEKEY);
        TableMap.put(Table.DIDTOKEN, Table.DIDTOKEN);
        TableMap.put(Table.TOKEN, Table.TOKEN);
        TableMap.put(Table.HUANID, Table.HUANID);
        TableMap.put(Table.TERMINALACTIVATION_TAG, Table.TERMINALACTIVATION_TAG);
        TableMap.put(Table.SYSTEMVERSION, Table.SYSTEMVERSION);
    }

    private DBHelper dbHelper = null;
    private ContentResolver resolver = null;


    @Override
    public boolean onCreate(){
        Context context = getContext();
        resolver = context.getContentResolver();
        // The database itself is not opened yet; DBHelper creates or upgrades it on the first
        // getWritableDatabase or getReadableDatabase call.
        dbHelper = new DBHelper(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "-=-=-> onCreate: Table provider create");
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Returns CONTENT_TYPE for the table and CONTENT_ITEM_TYPE for one row; any other URI
        // throws.
        switch (uriMatcher.match(uri)){
            case Table.ITEM:
                return Table.CONTENT_TYPE;
            case Table.ITEM_ID:
                return Table.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Error Uri: "+uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //判断Uri是否正确
        if(uriMatcher.match(uri)!=Table.ITEM){
            throw new IllegalArgumentException("Error Uri:" + uri);
        }
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        // Table.ID serves as the null-column hack, so an empty ContentValues still inserts a row;
        // insert returns -1 on failure, which becomes an exception here.
        long id = sqlDB.insert(DB_TABLE, Table.ID, values);
        if(id<0){
            throw new SQLiteException("Unable to insert " + values + "for" + uri);
        }
        // For item and a new id of 5 this yields item/5, which TableAdapter parses back into 5.
        Uri insertUri = ContentUris.withAppendedId(uri, id);
        resolver.notifyChange(insertUri, null);
        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        int returnVal;
        switch (uriMatcher.match(uri)){
            case Table.ITEM:
                returnVal = sqlDB.delete(DB_TABLE, selection, selectionArgs);
                break;
            case Table.ITEM_ID:
                // Segment 1 of item/7 is 7, giving the clause _id=7; any caller selection is ANDed
                // in parentheses, e.g. _id=7 and (token is null).
                String id = uri.getPathSegments().get(1);
                returnVal = sqlDB.delete(DB_TABLE, Table.ID + "=" + id +
                (!TextUtils.isEmpty(selection)? " and (" + selection + ")" : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Error Uri:" + uri);
        }
        // Observers of the given URI are notified even when no row was deleted.
        resolver.notifyChange(uri, null);
        return returnVal;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)){
            case Table.ITEM:
                sqLiteQueryBuilder.setTables(DB_TABLE);
                sqLiteQueryBuilder.setProjectionMap(TableMap);
                break;
            case Table.ITEM_ID:
                String id = uri.getPathSegments().get(1);
                sqLiteQueryBuilder.setProjectionMap(TableMap);
                sqLiteQueryBuilder.setTables(DB_TABLE);
                // appendWhere ANDs _id=id with any selection the caller passes; TableDataAccess
                // uses item/1 with no selection, so only row 1 is read.
                sqLiteQueryBuilder.appendWhere(Table.ID + "=" + id);
                break;
            default:
                throw new IllegalArgumentException("Error Uri" + uri);
        }
        // An empty or null sortOrder falls back to _id asc.
        Cursor c = sqLiteQueryBuilder.query(sqlDB, projection, selection, selectionArgs,
                null, null, TextUtils.isEmpty(sortOrder)?
                        Table.DEFAULT_SORT_ORDER : sortOrder,
                null);
        // Lets this cursor's observers hear of later notifyChange calls for the same URI.
        c.setNotificationUri(resolver, uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        int count;
        switch (uriMatcher.match(uri)){
            case Table.ITEM:
                count = sqlDB.update(DB_TABLE, values, selection, selectionArgs);
                break;
            case Table.ITEM_ID:
                // Builds the clause the same way as delete: item/1 with no selection updates where
                // _id=1, which is how TableAdapter targets its single record.
                String id = uri.getPathSegments().get(1);
                count = sqlDB.update(DB_TABLE, values, Table.ID + "=" + id +
                (!TextUtils.isEmpty(selection) ? " and(" + selection + ")":""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Error Uri:" + uri);
        }
        // count is 0 when the row is missing, which TableAdapter reports as false.
        resolver.notifyChange(uri, null);
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras){
        // Only METHOD_GET_COUNT is accepted; any other name throws, and a null method throws
        // NullPointerException from equals.
        if(!method.equals(Table.METHOD_GET_COUNT)){
            throw new IllegalArgumentException("Error method call:" + method);
        }else{
            return  getItemCount();
        }
    }

    private Bundle getItemCount(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(*) without grouping yields one row; its value is returned under KEY_ITEM_COUNT.
        Cursor cursor = db.rawQuery("select count(*) from AuthOTATable",null);
        int count = 0;
        if(cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Table.KEY_ITEM_COUNT, count);
        cursor.close();
        db.close();
        return bundle;
    }



    /**
     * Creates the table on first open and, when the stored version is lower than DB_VERSION,
     * discards it and builds it again from DB_CREATE.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion){
            super(context, dbName, factory, dbVersion);
        }



        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(DB_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
            // Dropping instead of migrating means an upgrade loses the stored record; onCreate
            // then rebuilds an empty table.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(sqLiteDatabase);
        }

    }
}
