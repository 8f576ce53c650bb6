/*
 * Holds one audio track's metadata on top of MediaItem: song, album and artist ids, size, a
 * duration in milliseconds, names, a file name and an image URL. The constructor passes title to
 * MediaItem in two positions. The rest are plain getters, several of which return the same field
 * under different names.
 */
package com.apps.cast.event;

import java.util.Locale;

/**
 * Audio entry; getUri resolves it under the audio collection by stripping the "audio-item-"
 * prefix. The first four arguments are MediaItem's (artist holds the song name, title the path).
 */
public class AudioItem extends MediaItem {
    private long songId;
    private long albumId;
    private long artistId;
    private long size;
    private long duration;
    private String artistName;
    private String albumName;
    private String fileName;
    private String imgUrl;

    public AudioItem(String mediaId, String artist, String title, String album, long songId, long albumId,
                     long artistId, long size, long duration, String artistName, String albumName,
                     String fileName, String imgUrl) {
        super(mediaId, artist, title, album, title);
        this.songId = songId;
        this.albumId = albumId;
        this.artistId = artistId;
        this.size = size;
        this.duration = duration;
        this.artistName = artistName;
        this.albumName = albumName;
        this.fileName = fileName;
        this.imgUrl = imgUrl;
    }

    public long getSongId() {
        return songId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getArtistId() {
        return artistId;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getDurationText() {
        // Minutes are not wrapped at 60, and %02d only pads without cutting. For example,
        // 3,725,000 ms gives 62 minutes and 3725 % 60 = 5 seconds, so "62:05".
        return String.format(Locale.US, "%02d:%02d", duration / 60000, duration / 1000 % 60);
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * Returns artistName, the same value as getArtistName.
     */
    public String getSubtitle() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * getAlbumArt, getCoverUri and getImgUrl all return the same imgUrl.
     */
    public String getAlbumArt() {
        return imgUrl;
    }

    public String getCoverUri() {
        return imgUrl;
    }
}
