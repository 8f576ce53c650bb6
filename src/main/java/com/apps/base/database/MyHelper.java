/*
 * Defines the SQLite file and the three tables that DatabaseUtil reads and writes, one each for
 * images, music and video. Each table has an autoincrement _id used for oldest-first trimming, a
 * text id for the media item, and a currenttime column used to order by recency. onCreate builds
 * the full version 5 schema. onUpgrade only adds the music imgUrl column to older files.
 */
package com.apps.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyHelper extends SQLiteOpenHelper {

	/**
	 * DatabaseUtil builds all its SQL from these names. Changing one affects only new installs,
	 * because onCreate runs only when the file does not exist yet.
	 */
	private static String DB_NAME = "folderdata.db";
	public static String TABLE_NAME = "newpicturemediaInfo";
	public static String TABLE_NAME_MUSIC = "newmusicmediaInfo";
	public static String TABLE_NAME_VIDEO = "newvideomediaInfo";

	public MyHelper(Context context) {
		// Raising this version number makes onUpgrade run on devices that hold an older file; the
		// null factory means the default cursor is used.
		super(context, DB_NAME, null, 5);
	}
	@Override
	public void onCreate(SQLiteDatabase arg0) {
		String create_picturemedia = "CREATE TABLE " + TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "id VARCHAR(50),title VARCHAR(50),path VARCHAR(50),folderName VARCHAR(50),"
				+ "thumbnailPath VARCHAR(50),modifyImageId VARCHAR(50),currenttime REAL(50),name_all VARCHAR(50));";
		String create_musicmedia = "CREATE TABLE " + TABLE_NAME_MUSIC
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,id VARCHAR(50),title VARCHAR(50),path VARCHAR(50),folderName VARCHAR(50"
				+ "),songid REAL(50),albumid REAL(50),artist_id INTEGER,size REAL(50),duration REAL(50),artist VARCHAR(50),album V"
				+ "ARCHAR(50),currenttime REAL(50),name_all VARCHAR(50),imgUrl TEXT" + ");";
		String create_videomedia = "CREATE TABLE " + TABLE_NAME_VIDEO

				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,id VARCHAR(50),title VARCHAR(50),path VARCHAR(50),folderName VARCHAR(50),"
				+ "size REAL(50)," + "duration REAL(50),dateTaken REAL(50),thumbPath VARCHAR(50),currenttime REAL(50),name_all VARCHAR(50));";

		// All three tables are created together, so a new install has the full schema, imgUrl
		// included.
		arg0.execSQL(create_picturemedia);
		arg0.execSQL(create_musicmedia);
		arg0.execSQL(create_videomedia);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 从低于5的版本升级到5时为音乐表增加imgUrl列
		if (oldVersion < 5 && newVersion >= 5){
			// ADD COLUMN keeps the existing music rows, and their imgUrl is null until the row is
			// inserted again.
			db.execSQL("alter table " + TABLE_NAME_MUSIC + " add imgUrl TEXT");

		}
	}

}
