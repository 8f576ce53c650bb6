/*
 * Opens the database file named by DB_NAME at schema version 5 and defines the three media tables
 * that DatabaseUtil reads and writes. A new file runs onCreate, which builds all three tables with
 * imgUrl already present; an older file runs onUpgrade instead. Every table has an autoincrement
 * _id that records insertion order for trimming, plus a currenttime stamp used for recency.
 */
package com.fennolor.fastscreen.phone.fun.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyHelper extends SQLiteOpenHelper {

    /**
     * DatabaseUtil builds its SQL from these names. A renamed table would not reach an existing
     * file, because onCreate runs only when the file is new.
     */
    public static String TABLE_NAME = "newpicturemediaInfo";
    public static String TABLE_NAME_MUSIC = "newmusicmediaInfo";
    public static String TABLE_NAME_VIDEO = "newvideomediaInfo";
    private static String DB_NAME = "folderdata.db";
    public MyHelper(Context context) {
        super(context, DB_NAME, null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the (50) lengths; the declared types only set column affinity,
        // which turns numeric text in REAL columns into numbers.
        String sql = "CREATE TABLE " + TABLE_NAME +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",id VARCHAR(50),title VARCHAR(50),path VARCHAR(50)" +
                ",folderName VARCHAR(50),thumbnailPath VARCHAR(50),modifyImageId VARCHAR(50)" +
                ",currenttime REAL(50),name_all VARCHAR(50));";

        String sql_music = "CREATE TABLE " + TABLE_NAME_MUSIC +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",id VARCHAR(50),title VARCHAR(50),path VARCHAR(50),folderName VARCHAR(50)," +
                "songid REAL(50),albumid REAL(50),artist_id INTEGER,size REAL(50),duration REAL(50)," +
                "artist VARCHAR(50),album VARCHAR(50),currenttime REAL(50),name_all VARCHAR(50),imgUrl TEXT);";

        String sql_video = "CREATE TABLE " + TABLE_NAME_VIDEO +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",id VARCHAR(50),title VARCHAR(50),path VARCHAR(50),folderName VARCHAR(50)," +
                "size REAL(50),duration REAL(50),dateTaken REAL(50),thumbPath VARCHAR(50)" +
                ",currenttime REAL(50),name_all VARCHAR(50));";

        db.execSQL(sql);
        db.execSQL(sql_music);
        db.execSQL(sql_video);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any step from a version below 5 to version 5 or later adds imgUrl to the music table.
        // No other schema change is made.
        if (oldVersion < 5 && newVersion >= 5) {
            // A new file never runs this, because onCreate already declares imgUrl.
            db.execSQL("alter table " + TABLE_NAME_MUSIC + " add imgUrl TEXT");
        }

    }
}
