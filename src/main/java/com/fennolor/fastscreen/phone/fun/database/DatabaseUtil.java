/*
 * Keeps three history tables of image, music and video entries in one SQLite database opened
 * through MyHelper, and turns media objects into rows and rows back into media objects. Each
 * public method opens a connection from the shared helper, does one job and closes it, so callers
 * need only the constructor. Inserts stamp a row with the current time in milliseconds. When the
 * id is already stored, the image and video paths only refresh that stamp, while the music path
 * deletes and rewrites the row. Reads list up to 100 rows, newest stamp first, and trimming
 * deletes the 100 rows with the lowest _id.
 */
package com.fennolor.fastscreen.phone.fun.database;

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
     * One open helper serves all methods; the first getWritableDatabase or getReadableDatabase
     * call on it creates or upgrades the schema.
     */
    private MyHelper helper;

    public DatabaseUtil(Context context) {
        helper = new MyHelper(context);
    }

    /**
     * 将图片的相关信息插入到表中
     *
     * @param imageMedia
     * @return 是否成功插入，true表示成功，false表示插入失败
     */
    public boolean Insert(ImageMedia imageMedia) {
        long currenttime = System.currentTimeMillis();//得到当前时间，把时间插进去表中
        SQLiteDatabase database = helper.getWritableDatabase();
        // The id is matched as text, the same form the insert writes it in through the "" +
        // prefix; a count above zero means the entry exists and is refreshed instead of added
        // again.
        Cursor c = database.query(MyHelper.TABLE_NAME, new String[]{"id"},
                "id = ? ", new String[]{imageMedia.getId() + ""}, null, null,
                null);
        // For an existing id only currenttime changes, which moves the entry to the front of
        // queryAll and leaves its other columns and its _id as they were.
        if (c.getCount() > 0) {// 更新时间到最新
            ContentValues values = new ContentValues();
            values.put("currenttime", currenttime);
            database.update(MyHelper.TABLE_NAME, values, "id=?",
                    new String[]{imageMedia.getId() + ""});
        } else {
            String sql = "insert into " + MyHelper.TABLE_NAME
                    + "(id,title,path,folderName,thumbnailPath,modifyImageId,currenttime,name_all) values " +
                    "(?,?,?,?,?,?,?,?)";

            try {
                // Every value goes through "" +, so a null getter result is stored as the text
                // "null", not as SQL NULL.
                database.execSQL(sql, new Object[]{
                        "" + imageMedia.getId(),
                        "" + imageMedia.getTitle(),
                        "" + imageMedia.getPath(),
                        "" + imageMedia.getFolderName(),
                        "" + imageMedia.getThumbnailPath(),
                        "" + imageMedia.getModifyImageId(),
                        "" + currenttime,
                        "" + imageMedia.getName_all()});
            } catch (SQLException e) {// 插入失败了~~
                if (AppGlobalData.ISDEBUG) {
                    Log.e("err", "insert failed");
                }
                // false comes back only when execSQL throws; the finally block still closes the
                // database first.
                return false;
            } finally {
                database.close();
            }
        }
        // The update branch also reaches this line and returns true whatever update reported.
        return true;

    }

    //删除最早插入的100条记录
    public void DeleteAll() {
        SQLiteDatabase database = helper.getWritableDatabase();

        // The subquery sorts by the autoincrement _id, so the 100 oldest inserts go: with _ids 1
        // to 250 it removes 1 to 100 and keeps 101 to 250, and with fewer than 100 rows the table
        // ends up empty.
        database.delete(MyHelper.TABLE_NAME, "_id in (select _id from " + MyHelper.TABLE_NAME
                + " order by _id limit 0,100)", null);
        database.close();
    }

    public void DeleteAll_Zero() {
        SQLiteDatabase database = helper.getWritableDatabase();
        // A null where clause deletes every row of the image table.
        database.delete(MyHelper.TABLE_NAME, null, null);
        database.close();
    }

    public int queryCount() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        int count = 0;
        try {
            database = helper.getReadableDatabase();
            List<ImageMedia> images = new ArrayList<ImageMedia>();

            cursor = database.query(MyHelper.TABLE_NAME, null, null, null,
                    null, null, null);
            // Every row is queried only to be counted; if an exception is thrown before this line,
            // it is swallowed and the method returns 0.
            count = cursor.getCount();
            cursor.close();
            database.close();
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return count;
    }

    public List<AbstractMediaInfo> queryAll() {

        SQLiteDatabase database = helper.getReadableDatabase();
        List<AbstractMediaInfo> images = new ArrayList<AbstractMediaInfo>();

        // Groups by currenttime, so rows sharing one timestamp collapse into a single result. The
        // having clause keeps only groups whose currenttime is non-zero and non-null. The limit
        // "0,100" caps the list at 100 entries, newest first.
        Cursor cursor = database.query(MyHelper.TABLE_NAME, null, null, null,
                "currenttime", "currenttime",
                "currenttime desc", "0,100");

        while (cursor.moveToNext()) {
            // Each ImageMedia is built from text columns looked up by name; currenttime serves
            // only for sorting and is not passed on.
            images.add(new ImageMedia(
                    cursor.getString(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("path")),
                    cursor.getString(cursor.getColumnIndex("folderName")),
                    cursor.getString(cursor.getColumnIndex("thumbnailPath")),
                    cursor.getString(cursor.getColumnIndex("modifyImageId")),
                    cursor.getString(cursor.getColumnIndex("name_all"))
            ));
        }

        database.close();
        return images;
    }

    /**
     * 将音乐的相关信息插入到表中
     *
     * @param musicMedia
     * @return 是否成功插入，true表示成功，false表示插入失败
     */
    public boolean Insert_music(AudioMedia musicMedia) {
        long currenttime_music = System.currentTimeMillis();//得到当前时间，把时间插进去表中
        SQLiteDatabase database_music = helper.getWritableDatabase();
        Cursor c = database_music.query(MyHelper.TABLE_NAME_MUSIC, new String[]{"id"},
                "id = ? ", new String[]{musicMedia.getId() + ""}, null, null,
                null);
        // For music the old row is deleted and control falls through to the insert below. The
        // entry then gets a new, highest _id, so DeleteAll_music trims it last.
        if (c.getCount() > 0) {
            // 删除旧记录后重新插入；删除失败时只更新时间
            int raww = database_music.delete(MyHelper.TABLE_NAME_MUSIC, "id=?",
                    new String[]{musicMedia.getId() + ""});
            if (raww > 0) {
            } else {
                // Reached only when the delete removed nothing: the timestamp is refreshed, the
                // count is logged in debug builds, and true is returned without inserting.
                ContentValues values = new ContentValues();
                values.put("currenttime", currenttime_music);
                int raw1 = database_music.update(MyHelper.TABLE_NAME_MUSIC, values, "id=?",
                        new String[]{musicMedia.getId() + ""});
                if (AppGlobalData.ISDEBUG) {
                    Log.v("MusicDb", "raww=" + raw1);
                }
                return true;
            }

        }
        String sql = "insert into " + MyHelper.TABLE_NAME_MUSIC
                + "(id,title,path,folderName,songid,albumid,artist_id,size,duration,artist,album,currenttime,name_all,imgUrl) values " +
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try {
            // folderName is always the fixed text "history" for music rows. A non-null album is
            // first stripped by replaceString, and a null album becomes the text "null".
            database_music.execSQL(sql, new Object[]{
                    "" + musicMedia.getId(),
                    "" + musicMedia.getTitle(),
                    "" + musicMedia.getPath(),
                    "history",
                    "" + musicMedia.getSongid(),
                    "" + musicMedia.getAlbumid(),
                    "" + musicMedia.getArtist_id(),
                    "" + musicMedia.getSize(),
                    "" + musicMedia.getDuration(),
                    "" + musicMedia.getArtist(),
                    "" + (musicMedia.getAlbum() == null ? null : replaceString(musicMedia.getAlbum())),
                    "" + currenttime_music,
                    "" + musicMedia.getName_all(),
                    "" + musicMedia.getImgUrl()});
        } catch (SQLException e) {// 插入失败了~~
            return false;
        } finally {
            database_music.close();
        }
        return true;

    }

    /**
     * Strips punctuation, ASCII and full-width, plus newlines and spaces, from the text, then
     * trims it. For example, "Best, Of (Live)" becomes "BestOfLive". A null argument throws.
     */
    public String replaceString(String string) {
        // The space is inside the character class, so inner spaces are removed as well; trim then
        // removes only other leading or trailing whitespace, such as tabs.
        String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);

        return m.replaceAll("").trim();
    }

    //删除最早插入的100条记录
    public void DeleteAll_music() {
        SQLiteDatabase database = helper.getWritableDatabase();

        // Same trimming as DeleteAll, applied to the music table: the 100 lowest _id rows are
        // removed.
        database.delete(MyHelper.TABLE_NAME_MUSIC, "_id in (select _id from " + MyHelper.TABLE_NAME_MUSIC
                + " order by _id limit 0,100)", null);
        database.close();
    }

    public void DeleteAll_music_Zero() {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Deletes every row of the music table.
        database.delete(MyHelper.TABLE_NAME_MUSIC, null, null);
        database.close();
    }

    public int queryCount_music() {
        SQLiteDatabase database_music = helper.getReadableDatabase();
        List<AbstractMediaInfo> images = new ArrayList<AbstractMediaInfo>();
        int count_music = 0;
        // Every row is queried just to read the count.
        Cursor cursor_music = database_music.query(MyHelper.TABLE_NAME_MUSIC, null, null, null,
                null, null, null);
        count_music = cursor_music.getCount();
        database_music.close();

        return count_music;
    }

    public List<AbstractMediaInfo> queryAll_music() {

        SQLiteDatabase music = helper.getReadableDatabase();

        List<AbstractMediaInfo> images = new ArrayList<AbstractMediaInfo>();

        // Same grouping, having clause, order and 100-row limit as queryAll, applied to the music
        // table.
        Cursor cursor_music = music.query(MyHelper.TABLE_NAME_MUSIC, null, null, null,
                "currenttime", "currenttime",
                "currenttime desc", "0,100");

        while (cursor_music.moveToNext()) {
            // songid, size and the other numeric fields were written as text, but the REAL and
            // INTEGER column affinity stores them as numbers, so getLong and getInt read them back
            // as numbers.
            images.add(new AudioMedia(
                    cursor_music.getString(cursor_music.getColumnIndex("id")),
                    cursor_music.getString(cursor_music.getColumnIndex("title")),
                    cursor_music.getString(cursor_music.getColumnIndex("path")),
                    cursor_music.getString(cursor_music.getColumnIndex("folderName")),
                    cursor_music.getLong(cursor_music.getColumnIndex("songid")),
                    cursor_music.getLong(cursor_music.getColumnIndex("albumid")),
                    cursor_music.getInt(cursor_music.getColumnIndex("artist_id")),
                    cursor_music.getLong(cursor_music.getColumnIndex("size")),
                    cursor_music.getLong(cursor_music.getColumnIndex("duration")),
                    cursor_music.getString(cursor_music.getColumnIndex("artist")),
                    cursor_music.getString(cursor_music.getColumnIndex("album")),
                    cursor_music.getString(cursor_music.getColumnIndex("name_all")),
                    cursor_music.getString(cursor_music.getColumnIndex("imgUrl"))

            ));
        }

        music.close();
        return images;
    }


    /**
     * 将视频的相关信息插入到视频表中
     *
     * @param videoMedia
     * @return 是否成功插入，true表示成功，false表示插入失败
     */
    public boolean Insert_video_Only(VideoMedia videoMedia) {
        long currenttime_video = System.currentTimeMillis();//得到当前时间，把时间插进去表中
        SQLiteDatabase database_video = helper.getWritableDatabase();
        Cursor c = database_video.query(MyHelper.TABLE_NAME_VIDEO, new String[]{"id"},
                "id = ? ", new String[]{videoMedia.getId() + ""}, null, null,
                null);
        // Same refresh-or-insert rule as Insert: an existing id only gets a new currenttime.
        if (c.getCount() > 0) {// 更新时间到最新
            ContentValues values = new ContentValues();
            values.put("currenttime", currenttime_video);
            database_video.update(MyHelper.TABLE_NAME_VIDEO, values, "id=?",
                    new String[]{videoMedia.getId() + ""});
        } else {
            String sql = "insert into " + MyHelper.TABLE_NAME_VIDEO
                    + "(id,title,path,folderName,size,duration,dateTaken,thumbPath,currenttime,name_all) values " +
                    "(?,?,?,?,?,?,?,?,?,?)";

            try {
                database_video.execSQL(sql, new Object[]{
                        "" + videoMedia.getId(),
                        "" + videoMedia.getTitle(),
                        "" + videoMedia.getPath(),
                        "" + videoMedia.getFolderName(),
                        "" + videoMedia.getSize(),
                        "" + videoMedia.getDuration(),
                        "" + videoMedia.getDate_taken(),
                        "" + videoMedia.getThumbPath(),
                        "" + currenttime_video,
                        "" + videoMedia.getName_all()});
            } catch (SQLException e) {// 插入失败了~~
                if (AppGlobalData.ISDEBUG) {
                    Log.e("err", "insert failed");
                }
                return false;
            } finally {
                database_video.close();
            }
        }
        return true;

    }

    /**
     * Unlike Insert_video_Only, this skips the existence check and does not set currenttime, so
     * the same id can be stored in several rows whose currenttime is NULL.
     */
    public boolean Insert_video(VideoMedia videoMedia) {
        SQLiteDatabase database_video = helper.getWritableDatabase();
        String sql = "insert into " + MyHelper.TABLE_NAME_VIDEO
                + "(id,title,path,folderName,size,duration,dateTaken,thumbPath,name_all) values " +
                "(?,?,?,?,?,?,?,?,?)";

        try {
            database_video.execSQL(sql, new Object[]{
                    "" + videoMedia.getId(),
                    "" + videoMedia.getTitle(),
                    "" + videoMedia.getPath(),
                    "" + videoMedia.getFolderName(),
                    "" + videoMedia.getSize(),
                    "" + videoMedia.getDuration(),
                    "" + videoMedia.getDate_taken(),
                    "" + videoMedia.getThumbPath(),
                    "" + videoMedia.getName_all()});
        } catch (SQLException e) {// 插入失败了~~
            if (AppGlobalData.ISDEBUG) {
                Log.e("err", "insert failed");
            }
            return false;
        } finally {
            database_video.close();
        }
        return true;
    }


    //删除最早插入的100条记录
    public void DeleteAll_video() {
        SQLiteDatabase database = helper.getWritableDatabase();

        // Same trimming as DeleteAll, applied to the video table: the 100 lowest _id rows are
        // removed.
        database.delete(MyHelper.TABLE_NAME_VIDEO, "_id in (select _id from " + MyHelper.TABLE_NAME_VIDEO
                + " order by _id limit 0,100)", null);
        database.close();
    }

    public void DeleteAll_video_Zero() {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Deletes every row of the video table.
        database.delete(MyHelper.TABLE_NAME_VIDEO, null, null);
        database.close();
    }


    public int queryCount_video() {
        int count_video = 0;
        try {
            // Any exception while opening or querying is swallowed, and the method returns 0.
            SQLiteDatabase database_video = helper.getReadableDatabase();
            List<AbstractMediaInfo> images = new ArrayList<AbstractMediaInfo>();
            Cursor cursor_video = database_video.query(MyHelper.TABLE_NAME_VIDEO, null, null, null,
                    null, null, null);
            count_video = cursor_video.getCount();
            database_video.close();

        }catch (Exception e){

        }

        return count_video;
    }

    public List<AbstractMediaInfo> queryAll_video() {

        SQLiteDatabase conn_video = helper.getReadableDatabase();

        List<AbstractMediaInfo> images = new ArrayList<AbstractMediaInfo>();

        // There is no having clause here, so rows with a NULL currenttime, as written by
        // Insert_video, form one group; in descending order that group sorts after every
        // timestamped row.
        Cursor cursor_video = conn_video.query(MyHelper.TABLE_NAME_VIDEO, null,
                null, null, "currenttime", null, "currenttime desc",
                "0,100");

        /**
         * 得到表中对应下标的数据
         */
        while (cursor_video.moveToNext()) {
            // Text columns are read with getString and numeric ones with getLong, in the order the
            // VideoMedia constructor takes them.
            images.add(new VideoMedia(cursor_video.getString(cursor_video.getColumnIndex("id")), cursor_video
                    .getString(cursor_video.getColumnIndex("title")), cursor_video
                    .getString(cursor_video.getColumnIndex("path")),
                    cursor_video.getString(cursor_video.getColumnIndex("folderName")), cursor_video
                    .getLong(cursor_video.getColumnIndex("size")), cursor_video
                    .getLong(cursor_video.getColumnIndex("duration")), cursor_video
                    .getLong(cursor_video.getColumnIndex("dateTaken")), cursor_video
                    .getString(cursor_video.getColumnIndex("thumbPath")),
                    cursor_video.getString(cursor_video.getColumnIndex("name_all"))));

        }
        conn_video.close();
        return images;
    }
}
