/*
 * Video entry carrying duration, size, date added, resolution and thumbnail path beside the shared
 * MediaItem fields. Its runtime type makes MediaItem.getUri resolve the id against the external
 * video content URI, with the "video-item-" prefix removed.
 */
package com.apps.cast.event;

public class VideoItem2 extends MediaItem {
    private long duration;
    private long size;
    private String thumbnailPath;
    private long dateAdded;
    private String resolution;

    public VideoItem2(String mediaId, String artist,String title,String album,
                      long dateAdded, long size, long duration,
                      String resolution, String thumbnailPath) {
        super(mediaId, artist, title,album,thumbnailPath);
        this.dateAdded = dateAdded;
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
        this.thumbnailPath = thumbnailPath;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }
    public String getResolution() {
        return resolution;
    }

}
