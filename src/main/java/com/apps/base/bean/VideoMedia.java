/*
 * Video entry built on AbstractMediaInfo that adds file size, playback duration, capture time and
 * a thumbnail path as plain mutable fields. Like ImageMedia, it keeps a local name_all that is
 * passed both to the superclass constructor and to this field. Its setName_all override does not
 * call the superclass version.
 */
package com.apps.base.bean;

/**
 * 视频文件
 */
public class VideoMedia extends AbstractMediaInfo {
    private static final long serialVersionUID = 1L;

    private String name_all;

    /**
     * 文件大小
     */
    private long size;

    /**
     * 视频播放时长
     */
    private long duration;

    /**
     * 拍摄日期
     */
    private long dateTaken;


    /**
     * 缩略图
     */
    private String thumbPath;


    /**
     * The data argument goes to the superclass in the path position; date_taken is stored in
     * dateTaken and read back through getDate_taken.
     */
    public VideoMedia(String id, String data, String displayName,
                      String mimeType, long size, long duration, long date_taken, String thumbPath,String name_all) {
        super(id, data, displayName, mimeType,name_all);
        this.size = size;
        this.duration = duration;
        this.dateTaken = date_taken;
        this.thumbPath = thumbPath;
        this.name_all = name_all;
        this.name_all = name_all;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    /**
     * The accessor names keep the date_taken spelling, while the field is named dateTaken.
     */
    public long getDate_taken() {
        return dateTaken;
    }

    public void setDate_taken(long date_taken) {
        this.dateTaken = date_taken;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getName_all() {
        return name_all;
    }

    /**
     * Updates only this class's name_all; getName_all returns the new value.
     */
    @Override
    public void setName_all(String name_all) {
        this.name_all = name_all;
    }
}
