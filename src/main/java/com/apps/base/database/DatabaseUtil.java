/*
 * Stores recent image, audio and video entries in the three SQLite tables defined by MyHelper and
 * reads them back. Each call gets a database from the helper rather than keeping one open. Inserts
 * first look for a row with the same media id. For images and videos a match only has its
 * currenttime refreshed, while for music the old row is deleted and inserted again. Queries return
 * at most 100 rows ordered by currenttime, newest first, rebuilt as ImageMedia, AudioMedia or
 * VideoMedia objects.
 */
package com.apps.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.apps.base.bean.AbstractMediaInfo;
import com.apps.base.bean.AudioMedia;
import com.apps.base.bean.ImageMedia;
import com.apps.base.bean.VideoMedia;
import com.apps.base.common.data.AppGlobalData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatabaseUtil {
	/**
	 * getWritableDatabase and getReadableDatabase on this helper create or upgrade the schema the
	 * first time they are used.
	 */
	private MyHelper helper;

	public DatabaseUtil(Context context) {
		helper = new MyHelper(context);
	}
	/**
	 * 保存image
	 */
	public boolean Insert(ImageMedia mediaInfo) {
		long currentTime = System.currentTimeMillis();
		SQLiteDatabase db = helper.getWritableDatabase();
		// Looks for a row with the same media id; the id column is text, so getId() is turned into
		// a string to match it.
		Cursor cursor = db.query(MyHelper.TABLE_NAME, new String[] { "id" },
				"id = ? ", new String[] { mediaInfo.getId() + "" }, null, null,
				null);
		int number = cursor.getCount();
		// An existing entry only gets a new currenttime, so it moves to the top of queryAll
		// without a second row being added.
		if (number > 0) {
			ContentValues createValues = new ContentValues();
			createValues.put("currenttime", currentTime);
			db.update(MyHelper.TABLE_NAME, createValues, "id=?",
					new String[] { mediaInfo.getId() + "" });
			return true;
		} else {
			String sql = "insert into " + MyHelper.TABLE_NAME
					+ "(id,title,path,folderName,thumbnailPath,modifyImageId,currenttime,name_all) values (?,?,?,?,?,?,?,?)";
			// Each value has "" prepended so it binds as text; a null field is stored as the
			// string "null", not SQL NULL.
			Object[] args = new Object[] { "" + mediaInfo.getId(),
					"" + mediaInfo.getTitle(), "" + mediaInfo.getPath(),
					"" + mediaInfo.getFolderName(),
					"" + mediaInfo.getThumbnailPath(),
					"" + mediaInfo.getModifyImageId(), "" + currentTime,
					"" + mediaInfo.getName_all() };
			// An SQLException gives false; the finally block closes the database on both the
			// success and the failure path.
			try {
				db.execSQL(sql, args);
			} catch (SQLException e) {
				if (AppGlobalData.ISDEBUG)
					Log.e("err", "insert failed");
				return false;
			} finally {
				db.close();
			}
			return true;
		}
	}
	public void DeleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes at most the 100 rows with the lowest _id, the earliest inserted, rather than the
		// whole table. With 250 rows, 150 remain.
		db.delete(MyHelper.TABLE_NAME, "_id in (select _id from "
				+ MyHelper.TABLE_NAME + " order by _id limit 0,100)", null);
		db.close();
	}
	public void DeleteAll_Zero() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause deletes every row in the image table.
		db.delete(MyHelper.TABLE_NAME, null, null);
		db.close();
	}
	/**
	 * 获取数量
	 * 
	 * @return
	 */
	public int queryCount() {
		// Stays 0 if opening or querying throws, because the exception is swallowed.
		int number = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			List<ImageMedia> infos = new ArrayList<ImageMedia>();
			cursor = db.query(MyHelper.TABLE_NAME, null, null, null, null,
					null, null);
			number = cursor.getCount();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return number;
	}
	/**
	 * 查询所有
	 * 
	 * @return
	 */
	public List<AbstractMediaInfo> queryAll() {
		List<AbstractMediaInfo> items = new ArrayList<AbstractMediaInfo>();
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.query(MyHelper.TABLE_NAME, null, null, null,
					"currenttime", "currenttime", "currenttime desc", "0,100");// 降序排序
			while (cursor.moveToNext()) {
				ImageMedia item = new ImageMedia(
						cursor.getString(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("path")),
						cursor.getString(cursor.getColumnIndex("folderName")),
						cursor.getString(cursor
								.getColumnIndex("thumbnailPath")),
						cursor.getString(cursor.getColumnIndex("modifyImageId")),
						cursor.getString(cursor.getColumnIndex("name_all")));
				items.add(item);
			}
			db.close();
		} catch (Exception e) {
		}
		// Never null: on an error, the rows read so far are returned, possibly none.
		return items;
	}
	/**
	 * 根据id删除数据
	 * 
	 * @param id
	 * @return
	 */
	public int deleteImage(String id) {
		// -1 means the delete threw; otherwise this is the number of rows removed, which is 0 when
		// no row had that id.
		int number = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			number = db.delete(MyHelper.TABLE_NAME, "id=?", new String[] { id });
			db.close();
		} catch (Exception e) {
			db.close();
		}
		return number;
	}
	/**
	 * 保存Music
	 */
	public boolean Insert_music(AudioMedia audio) {
		long currentTime = System.currentTimeMillis();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MyHelper.TABLE_NAME_MUSIC,
				new String[] { "id" }, "id = ? ",
				new String[] { audio.getId() + "" }, null, null, null);
		int number = cursor.getCount();
		if (number > 0) {
			// A song already present is deleted, so the insert below gives it a new row with
			// current fields and time.
			int raww = db.delete(MyHelper.TABLE_NAME_MUSIC, "id=?",
					new String[] { audio.getId() + "" });
			// Only when the delete removed nothing does the code fall back to refreshing
			// currenttime and returning; otherwise it goes on to the insert.
			if (raww > 0) {
			} else {
				ContentValues createValues = new ContentValues();
				createValues.put("currenttime", currentTime);
				raww = db.update(MyHelper.TABLE_NAME_MUSIC, createValues,
						"id=?", new String[] { audio.getId() + "" });
				if (AppGlobalData.ISDEBUG)
					Log.v("devuser", "raww=" + raww);
				return true;
			}
		}
		String sql = "insert into "
				+ MyHelper.TABLE_NAME_MUSIC
				+ "(id,title,path,folderName,songid,albumid,artist_id,size,duration,artist,album,currenttime,name_all,imgUrl) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// folderName is always written as the literal "history". The album is stripped of
		// punctuation by replaceString, and a null album ends up as the text "null".
		Object[] args = new Object[] { "" + audio.getId(),
				"" + audio.getTitle(), "" + audio.getPath(), "history",
				"" + audio.getSongid(), "" + audio.getAlbumid(),
				"" + audio.getArtist_id(), "" + audio.getSize(),
				"" + audio.getDuration(), "" + audio.getArtist(),
				"" + (audio.getAlbum() == null ? null : replaceString(audio.getAlbum())), "" + currentTime,
				"" + audio.getName_all(), "" + audio.getImgUrl() };
		try {
			db.execSQL(sql, args);
		} catch (SQLException e) {
			return false;
		} finally {
			db.close();
		}
		return true;
	}
	public void DeleteAll_music() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(MyHelper.TABLE_NAME_MUSIC,
				"_id in (select _id from " + MyHelper.TABLE_NAME_MUSIC
						+ " order by _id limit 0,100)", null);
		db.close();
	}
	public void DeleteAll_music_Zero() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(MyHelper.TABLE_NAME_MUSIC, null, null);
		db.close();
	}
	/**
	 * 获取音乐数量
	 * 
	 * @return
	 */
	public int queryCount_music() {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<AbstractMediaInfo> infos = new ArrayList<AbstractMediaInfo>();
		Cursor cursor = db.query(MyHelper.TABLE_NAME_MUSIC, null, null, null,
				null, null, null);
		int number = cursor.getCount();

		db.close();
		return number;
	}
	/**
	 * 查询所有音乐
	 * 
	 * @return
	 */
	public List<AbstractMediaInfo> queryAll_music() {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<AbstractMediaInfo> items = new ArrayList<AbstractMediaInfo>();
		Cursor cursor = db.query(MyHelper.TABLE_NAME_MUSIC, null, null, null,
				"currenttime", "currenttime", "currenttime desc", "0,100");// 降序排序
		while (cursor.moveToNext()) {
			AudioMedia item = new AudioMedia(
					cursor.getString(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("path")),
					cursor.getString(cursor.getColumnIndex("folderName")),
					cursor.getLong(cursor.getColumnIndex("songid")),
					cursor.getLong(cursor.getColumnIndex("albumid")),
					cursor.getInt(cursor.getColumnIndex("artist_id")),
					cursor.getLong(cursor.getColumnIndex("size")),
					cursor.getLong(cursor.getColumnIndex("duration")),
					cursor.getString(cursor.getColumnIndex("artist")),
					cursor.getString(cursor.getColumnIndex("album")),
					cursor.getString(cursor.getColumnIndex("name_all")),
					cursor.getString(cursor.getColumnIndex("imgUrl")));
			items.add(item);
		}
		db.close();
		return items;
	}
	public int deleteMusic(String id) {
		int number = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			number = db.delete(MyHelper.TABLE_NAME_MUSIC, "id=?",
					new String[] { id });
			db.close();
		} catch (Exception e) {
			db.close();
		}
		return number;
	}
	public boolean Insert_video_Only(VideoMedia video) {
		long currentTime = System.currentTimeMillis();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MyHelper.TABLE_NAME_VIDEO,
				new String[] { "id" }, "id = ? ",
				new String[] { video.getId() + "" }, null, null, null);
		int number = cursor.getCount();
		// An existing video only gets a fresh currenttime, as in Insert; a new one is inserted
		// with the current time.
		if (number > 0) {
			ContentValues createValues = new ContentValues();
			createValues.put("currenttime", currentTime);
			db.update(MyHelper.TABLE_NAME_VIDEO, createValues, "id=?",
					new String[] { video.getId() + "" });
			return true;
		} else {
			String sql = "insert into "
					+ MyHelper.TABLE_NAME_VIDEO
					+ "(id,title,path,folderName,size,duration,dateTaken,thumbPath,currenttime,name_all) values (?,?,?,?,?,?,?,?,?,?)";
			Object[] args = new Object[] { "" + video.getId(),
					"" + video.getTitle(), "" + video.getPath(),
					"" + video.getFolderName(), "" + video.getSize(),
					"" + video.getDuration(), "" + video.getDate_taken(),
					"" + video.getThumbPath(), "" + currentTime,
					"" + video.getName_all() };
			try {
				db.execSQL(sql, args);
			} catch (SQLException e) {
				if (AppGlobalData.ISDEBUG)
					Log.e("err", "insert failed");
				return false;
			} finally {
				db.close();
			}
			return true;
		}
	}
	public int deleteVideo(String id) {
		int number = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			number = db.delete(MyHelper.TABLE_NAME_VIDEO, "id=?",
					new String[] { id });
			db.close();
		} catch (Exception e) {
			db.close();
		}
		return number;
	}
	/**
	 * 保存video
	 */
	public boolean Insert_video(VideoMedia video) {
		// Unlike Insert_video_Only, there is no duplicate check and no currenttime is written.
		// Rows added here have a null time and share one null group in queryAll_video.
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean issucess = false;
		String sql = "insert into "
				+ MyHelper.TABLE_NAME_VIDEO
				+ "(id,title,path,folderName,size,duration,dateTaken,thumbPath,name_all) values (?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { "" + video.getId(),
				"" + video.getTitle(), "" + video.getPath(),
				"" + video.getFolderName(), "" + video.getSize(),
				"" + video.getDuration(), "" + video.getDate_taken(),
				"" + video.getThumbPath(), "" + video.getName_all() };
		try {
			db.execSQL(sql, args);
			issucess = true;
		} catch (SQLException e) {
			if (AppGlobalData.ISDEBUG)
				Log.e("err", "insert failed");
			issucess = false;
		} finally {
			db.close();
		}
		return issucess;
	}
	public void DeleteAll_video() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Trims the 100 earliest-inserted video rows, as DeleteAll does for images.
		db.delete(MyHelper.TABLE_NAME_VIDEO,
				"_id in (select _id from " + MyHelper.TABLE_NAME_VIDEO
						+ " order by _id limit 0,100)", null);
		db.close();
	}
	public void DeleteAll_video_Zero() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(MyHelper.TABLE_NAME_VIDEO, null, null);
		db.close();
	}
	/**
	 * 查询有多少
	 */
	public int queryCount_video() {
		// Stays 0 when opening or querying throws.
		int number = 0;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<AbstractMediaInfo> infos = new ArrayList<AbstractMediaInfo>();
			Cursor cursor = db.query(MyHelper.TABLE_NAME_VIDEO, null, null,
					null, null, null, null);
			number = cursor.getCount();
			db.close();
		} catch (Exception e) {
		}

		return number;
	}
	/**
	 * 
	 * 查询所有
	 * 
	 * @return
	 */
	public List<AbstractMediaInfo> queryAll_video() {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<AbstractMediaInfo> items = new ArrayList<AbstractMediaInfo>();
		Cursor cursor = db.query(MyHelper.TABLE_NAME_VIDEO, null, null, null,
				"currenttime", null, "currenttime desc", "0,100");// 降序排序
		while (cursor.moveToNext()) {
			VideoMedia info = new VideoMedia(
					cursor.getString(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("path")),
					cursor.getString(cursor.getColumnIndex("folderName")),
					cursor.getLong(cursor.getColumnIndex("size")),
					cursor.getLong(cursor.getColumnIndex("duration")),
					cursor.getLong(cursor.getColumnIndex("dateTaken")),
					cursor.getString(cursor.getColumnIndex("thumbPath")),
					cursor.getString(cursor.getColumnIndex("name_all")));
			items.add(info);
		}
		db.close();
		return items;
	}

	public String replaceString(String value)
	{
		// A character class of ASCII and full-width punctuation, newline and space. Every match is
		// removed and the result is trimmed, so "Greatest Hits (Live)" becomes "GreatestHitsLive".
		// value must be non-null, because matcher throws on null.
		String str = "[\n`~!@#$%^&*()+=|{}\':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(value);
		String value_new=m.replaceAll("").trim();
		return value_new;
	}
}
