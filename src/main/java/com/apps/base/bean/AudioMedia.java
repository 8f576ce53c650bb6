/*
 * Adds a song's library ids, size, duration, artist, album and image URL to the shared media
 * fields. Every value is set once at construction and is only read back through getters.
 */
package com.apps.base.bean;

/**
 * 音乐文件
 */
public class AudioMedia extends AbstractMediaInfo {
    private static final long serialVersionUID = 1L;

    private long songid;
    private long albumid;
    private long artist_id;
    private long size;
    private long duration;
    private String artist;
    private String album;
    private String imgUrl;

    /**
     * The argument order differs from the base constructor: name_all comes after album and before
     * imgUrl, while id, title, path and folderName lead and go straight to the superclass.
     */
    public AudioMedia(String id, String title, String path, String folderName, long songid, long albumid,
                      long artist_id, long size, long duration, String artist, String album, String name_all,
                      String imgUrl) {
        super(id, title, path, folderName, name_all);
        this.songid = songid;
        this.albumid = albumid;
        this.artist_id = artist_id;
        this.size = size;
        this.duration = duration;
        this.artist = artist;
        this.album = album;
        this.imgUrl = imgUrl;
    }

    public long getSongid() {
        return songid;
    }

    public long getAlbumid() {
        return albumid;
    }

    public long getArtist_id() {
        return artist_id;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
