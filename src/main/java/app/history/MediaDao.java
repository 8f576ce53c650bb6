/*
 * Keeps a play history of cast media in three SQLite tables reached through MyHelper: TABLE_NAME
 * for images, TABLE_NAME_MUSIC for audio and TABLE_NAME_VIDEO for videos. Save methods look the id
 * up first and then either refresh or replace the existing row, or insert a new row stamped with
 * the current time in currenttime. Read methods return at most 100 rows, newest currenttime first,
 * while the count, delete and clear methods work on single ids or whole tables. A database handle
 * is obtained from the helper on each call rather than held in a field. Most failures are
 * swallowed and turned into an empty list, 0, -1 or false. Audio and video ids are stored with
 * their "audio-item-" or "video-item-" prefix, which is added when missing.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.base.status.NetworkUtils;
import com.apps.base.database.MyHelper;

import com.apps.cast.event.AudioItem;
import com.apps.cast.event.ImageItem2;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaDao {
    /**
     * Created once per DAO and the source of every database handle used here.
     */
    private  MyHelper dbHelper;

    public MediaDao(Context context) {
        dbHelper = new MyHelper(context);
    }

    /**
     * Returns true both when an existing image only has its time refreshed and when a new row is
     * inserted; it returns false if the insert raises SQLException or anything else throws.
     */
    public  boolean saveImage(ImageItem2 item) {
        try {
            long mLastSaved = System.currentTimeMillis();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv = null;

            // Looks for an existing row whose id equals the media id as text.
            Cursor cursor = db.query(MyHelper.TABLE_NAME, new String[]{"id"}, "id = ? ", new String[]{item.getMediaId() + ""}, null, null, null);

            // A match means the image is already in the history, so only its timestamp moves and
            // the row keeps its other columns.
            if (cursor.getCount() > 0) {

                //update
                cv = new ContentValues();
                cv.put("currenttime", mLastSaved);

                db.update(MyHelper.TABLE_NAME, cv, "id=?", new String[]{item.getMediaId() + ""});

                return true;
            } else {
                // The placeholders bind values by position, so the array below has to list exactly
                // eight values in this column order.
                String sql = "insert into " + MyHelper.TABLE_NAME + "(id,title,path,folderName,thumbnailPath,modifyImageId,currenttime,name_all)" +
                        " values (?,?,?,?,?,?,?,?)";
                Object[] values = new Object[]{item.getMediaId(),item.getArtist(), item.getTitle() ,item.getAlbum(),item.getDateTaken(),item.getDescription(),mLastSaved,item.getLocation()};

                try {
                    db.execSQL(sql, values);
                } catch (SQLException e) {
                    if (NetworkUtils.loggingEnabled)
                        Log.e("err", "insert failed");

                    return false;
                } finally {
                    // Runs after the insert whether it succeeded or failed, so the handle is
                    // closed before either return.
                    db.close();
                }

                return true;
            }
        } catch (Exception e) {
            // Failures outside the insert, such as opening the database, are reported as false.
            return false;
        }
    }
    /**
     * 删除所有图片
     * @return
     */
    public void clearImages() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null where clause removes every row in the image table; errors are ignored.
            db.delete(MyHelper.TABLE_NAME, null, null);

            db.close();
        }catch (Exception e){}
    }
    /**
     * Returns the number of rows removed, 0 when nothing matches or -1 on failure; because
     * saveVideo stores prefixed ids, mediaId must include "video-item-" to match.
     */
    public int deleteVideo(String mediaId) {
        SQLiteDatabase db = null;
        try {
             db = dbHelper.getReadableDatabase();
             return db.delete(MyHelper.TABLE_NAME_VIDEO, "id=?", new String[]{mediaId});
        } catch (Exception e) {
            return -1;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
    /**
     * 查询图片
     * @return
     */
    public List<MediaItem> getImages(){
        List<MediaItem> videolist=new ArrayList<>();

        try {
            SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();

            // Groups by currenttime, so rows sharing a timestamp collapse into one; the having
            // clause "currenttime" keeps groups whose time is non-zero; "0,100" limits the result
            // to 100 rows from offset 0.
            Cursor cursor = mDatabase.query(MyHelper.TABLE_NAME, null, null, null, "currenttime" , "currenttime", "currenttime desc", "0,100");

            while (cursor.moveToNext()) {

                ImageItem2 item = new ImageItem2(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("path")),
                        cursor.getString(cursor.getColumnIndex("folderName")),
                        cursor.getString(cursor.getColumnIndex("thumbnailPath")),
                        cursor.getString(cursor.getColumnIndex("modifyImageId")),
                        cursor.getString(cursor.getColumnIndex("name_all")));
                videolist.add(item);
            }
            // If reading throws, the catch returns the rows collected up to that point.
            mDatabase.close();

        } catch (Exception e) {
        }
        // Empty when the table has no rows or the query failed.
        return videolist;
    }

    /**
     * 查询歌曲
     * @return
     */
    public List<MediaItem> getAudios(){
        List<MediaItem> videolist=new ArrayList<>();

        try {
            SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();

            // Same grouping, newest-first order and 100-row limit as the image query, applied to
            // the music table.
            Cursor cursor = mDatabase.query(MyHelper.TABLE_NAME_MUSIC, null, null, null, "currenttime" , "currenttime", "currenttime desc", "0,100");

            while (cursor.moveToNext()) {
                // Numeric columns are read with getLong; the remaining fields are read as strings.
                AudioItem item = new AudioItem(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("path")),
                        cursor.getString(cursor.getColumnIndex("folderName")),
                        cursor.getLong(cursor.getColumnIndex("songid")),
                        cursor.getLong(cursor.getColumnIndex("albumid")),
                        cursor.getLong(cursor.getColumnIndex("artist_id")),
                        cursor.getLong(cursor.getColumnIndex("size")),
                        cursor.getLong(cursor.getColumnIndex("duration")),
                        cursor.getString(cursor.getColumnIndex("artist")),
                        cursor.getString(cursor.getColumnIndex("album")),
                        cursor.getString(cursor.getColumnIndex("name_all")),
                        cursor.getString(cursor.getColumnIndex("imgUrl")));
                videolist.add(item);
            }
            mDatabase.close();

        } catch (Exception e) {
        }
        return videolist;
    }
        /**
         * 查询视频
         * @return
         */
    public List<MediaItem> getVideos(){
        List<MediaItem> videolist=new ArrayList<>();
        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = dbHelper.getReadableDatabase();

            // Same grouping, ordering and limit as the other history queries, applied to the video
            // table.
            Cursor cursor = mDatabase.query(MyHelper.TABLE_NAME_VIDEO, null, null, null, "currenttime" , "currenttime", "currenttime desc", "0,100");

            while (cursor.moveToNext()) {
                VideoItem2 item = new VideoItem2(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("path")),
                        cursor.getString(cursor.getColumnIndex("folderName")),
                        cursor.getLong(cursor.getColumnIndex("size")),
                        cursor.getLong(cursor.getColumnIndex("duration")),
                        cursor.getLong(cursor.getColumnIndex("dateTaken")),
                        cursor.getString(cursor.getColumnIndex("thumbPath")),
                        cursor.getString(cursor.getColumnIndex("name_all")));
                videolist.add(item);
            }
        } catch (Exception e) {
        }finally {
            // Closes the database whether or not the query or the reads threw.
            if(mDatabase!=null){
                mDatabase.close();
            }
        }
        return videolist;
    }
    /**
     * 查询图片总数
     * @return
     */
    public int countImages(){
        Cursor cursor = null;
        SQLiteDatabase mDatabase=null;
        int resualt=0;
        try {
            mDatabase = dbHelper.getReadableDatabase();
            List<ImageItem2> videolist=new ArrayList<>();

            // Counts by querying every row and taking the cursor's row count.
            cursor = mDatabase.query(MyHelper.TABLE_NAME, null, null, null, null , null,  null);
            resualt=cursor.getCount();

            cursor.close();

            mDatabase.close();

        } catch (Exception e) {
        }finally {
            // Also runs when the query throws, so a cursor and database opened before the failure
            // are closed.
            if(cursor!=null){
                cursor.close();
            }
            if(mDatabase!=null){
                mDatabase.close();
            }
        }
        return resualt;
    }
    /**
     * 查询歌曲总数
     * @return
     */
    public int countAudios(){
        SQLiteDatabase mDatabase=null;
        int resualt=0;
        try {
             mDatabase = dbHelper.getReadableDatabase();
            List<VideoItem2> videolist=new ArrayList<>();

            // Returns 0 if opening or querying fails, and logs the exception message.
            Cursor cursor = mDatabase.query(MyHelper.TABLE_NAME_MUSIC, null, null, null, null , null,  null);
            resualt=cursor.getCount();
            mDatabase.close();
        } catch (Exception e) {
            Log.e("DatabaseUtil",e.getMessage());
        }
        return resualt;
    }
    /**
     * 查询视频总数
     * @return
     */
    public int countVideos(){
        int resualt=0;
        try {
            SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();
            List<VideoItem2> videolist=new ArrayList<>();

            // Returns 0 if opening or querying fails.
            Cursor cursor = mDatabase.query(MyHelper.TABLE_NAME_VIDEO, null, null, null, null , null,  null);
                resualt=cursor.getCount();
            mDatabase.close();
        } catch (Exception e) {
        }
        return resualt;
    }
    /**
     * 删除歌曲
     * @param path
     * @return
     */
    public int deleteAudio(String path){
        // The argument is matched against the id column, so it must be the stored id with its
        // "audio-item-" prefix; returns the number of rows removed, or -1 on failure.
        int resualt=-1;
        SQLiteDatabase mDatabase=null;
        try {
            mDatabase = dbHelper.getReadableDatabase();
            resualt = mDatabase.delete(MyHelper.TABLE_NAME_MUSIC, "id=?", new String[]{path});
            mDatabase.close();
        } catch (Exception e) {
            if(mDatabase!=null){
                mDatabase.close();
            }
        }
        return resualt;
    }
    /**
     * 删除所有
     * @return
     */
    public void clearVideos() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Removes every video history row; errors are ignored.
            db.delete(MyHelper.TABLE_NAME_VIDEO, null, null);

            db.close();
        }catch (Exception e){}
    }
    /**
     * 删除所有
     * @return
     */
    public void clearAudios() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Removes every audio history row; errors are ignored.
            db.delete(MyHelper.TABLE_NAME_MUSIC, null, null);

            db.close();
        }catch (Exception e){}
    }

    public String stripPunctuation(String toStrip) {
        // Every character in this class is removed, covering ASCII punctuation, the newline, the
        // space and full-width marks, e.g. "Hits, Vol. 2!" becomes "HitsVol2".
        String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(toStrip);
        // trim then drops any leading or trailing whitespace that is still left.
        return m.replaceAll("").trim();
    }
    public int deleteImage(String id) {
        // Opened outside the try, so a failure to open the database propagates to the caller; a
        // failed delete returns -1.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
            int result = -1;
            try {
                result= db.delete(MyHelper.TABLE_NAME, "id=?", new String[]{id});
                db.close();
            }catch (Exception e){
                db.close();
        }
        return result;
    }
    /**
     * Stores or replaces an audio history row; returns false only when the insert throws
     * SQLException or an exception occurs before the insert is prepared.
     */
    public boolean saveAudio(AudioItem item) {

        long mLastSaved = System.currentTimeMillis();
        boolean insertStarted = false;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv = null;
            // Adds the prefix when missing, e.g. "42" becomes "audio-item-42" and "audio-item-42"
            // stays the same, so lookups and deletes use one form.
            String mMediaId=item.getMediaId().contains("audio-item-") ? item.getMediaId() : "audio-item-" + item.getMediaId();
            // A null album name makes the matcher throw, which is handled by the outer catch while
            // insertStarted is still false, so the method returns false.
            String albumName = stripPunctuation(item.getAlbumName());
            Cursor cursor = db.query(MyHelper.TABLE_NAME_MUSIC, new String[]{"id"}, "id = ? ", new String[]{mMediaId + ""}, null, null, null);
            if (cursor.getCount() > 0) {
              // An existing row is deleted so the insert below writes it again with current data
              // and time.
              boolean isdel=  db.delete(MyHelper.TABLE_NAME_MUSIC, "id=?", new String[]{mMediaId + ""})>0?true:false;
              // Only when the delete removed nothing is the timestamp updated in place, and the
              // method returns without inserting.
              if(!isdel){
                  //update
                  cv = new ContentValues();
                  cv.put("currenttime", mLastSaved);
                  int isupdt =   db.update(MyHelper.TABLE_NAME_MUSIC, cv, "id=?", new String[]{mMediaId + ""});
                  if (NetworkUtils.loggingEnabled)
                      Log.v(
                              "张三","raww="+isupdt);
                  return true;
              }
            }
            insertStarted = true;
            String sql = "insert into " + MyHelper.TABLE_NAME_MUSIC + "(id,title,path,folderName,songid,albumid,artist_id,size,duration,artist,album,currenttime,name_all,imgUrl)" +
                    " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            // The folderName column receives the fixed text "history" instead of the item's
            // folder.
            Object[] values = new Object[]{mMediaId,
                    item.getArtist(),
                    item.getTitle() ,
                    "history",
                    item.getSongId(),
                    item.getAlbumId(),
                    item.getArtistId(),
                    item.getSize()
                    ,item.getDuration(),
                    item.getArtistName(),
                    albumName,
                    mLastSaved,
                    item.getFileName(),
                    item.getImgUrl()
            };
            try {
                db.execSQL(sql, values);
            } catch (SQLException e) {

                // A rejected insert returns false; the finally block still closes the database.
                return  false;
            } finally {
                db.close();
            }
        } catch (Exception e) {
            // once the insert has been prepared, other failures are still reported as saved
            return  insertStarted;
        }
        return true;
    }
    /**
     * Unlike saveAudio, an existing video row is kept and only its currenttime changes.
     */
    public boolean saveVideo(VideoItem2 item) {

        long mLastSaved = System.currentTimeMillis();

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv = null;
            // Adds "video-item-" when missing, e.g. "7" becomes "video-item-7".
            String mMediaId=item.getMediaId().contains("video-item-") ? item.getMediaId() : "video-item-" + item.getMediaId();
            Cursor cursor = db.query(MyHelper.TABLE_NAME_VIDEO, new String[]{"id"}, "id = ? ", new String[]{mMediaId + ""}, null, null, null);

            if (cursor.getCount() > 0) {

                //update
                cv = new ContentValues();
                cv.put("currenttime", mLastSaved);

                db.update(MyHelper.TABLE_NAME_VIDEO, cv, "id=?", new String[]{mMediaId + ""});

                return true;
            } else {
                String sql = "insert into " + MyHelper.TABLE_NAME_VIDEO + "(id,title,path,folderName,size,duration,dateTaken,thumbPath,currenttime,name_all)" +
                        " values (?,?,?,?,?,?,?,?,?,?)";

                // Bound by position to the ten columns listed above, so the order of this array
                // decides which column each value lands in.
                Object[] values = new Object[]{mMediaId,item.getArtist(), item.getTitle() ,item.getAlbum(),item.getDateAdded(),item.getSize(),item.getDuration(),item.getResolution(),mLastSaved,item.getThumbnailPath()};

                try {
                    db.execSQL(sql, values);
                } catch (SQLException e) {
                    if (NetworkUtils.loggingEnabled)
                        Log.e("err", "insert failed");

                    return false;
                } finally {
                    db.close();
                }

                return true;
            }
        } catch (Exception e) {
            // Any failure before or outside the insert, such as opening the database, returns
            // false.
            return false;
        }
    }
}
