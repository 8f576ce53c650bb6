/*
 * Serializable base for media entries, carrying an id, title, artist, album and a selection flag.
 * getUri turns the id into a content URI by checking the concrete subclass. equals and hashCode
 * compare every field including selection, so toggling setSelected changes both equality and hash.
 */
package com.apps.cast.event;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public abstract class MediaItem implements Serializable {
    protected String mediaId;
    private String title;
    private String artist;
    private String album;
    private boolean selected;
    private String path;

    public MediaItem() {
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public Uri getUri() {
        Uri contentUri;
        if (!TextUtils.isEmpty(mediaId)) {
            if (this instanceof ImageItem2) {
                contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), mediaId.replace("image-item-", ""));
            } else if (this instanceof VideoItem2) {
                contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), mediaId.replace("video-item-", ""));
            } else {
                contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/audio/media"), mediaId.replace("audio-item-", ""));
            }
            return contentUri;
        } else {
            return Uri.parse("");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only objects of exactly the same class can compare equal, so an ImageItem2 never equals
        // a VideoItem2 even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        MediaItem mediaItem = (MediaItem) o;
        return selected==mediaItem.selected && mediaId.equals(mediaItem.mediaId) &&
                Objects.equals(artist, mediaItem.artist) &&
                Objects.equals(title, mediaItem.title) &&
                Objects.equals(album, mediaItem.album) &&
                Objects.equals(path, mediaItem.path);
    }

    public MediaItem(String mediaId, String artist,
                     String title,String album,String path) {
        this.mediaId = mediaId;
        this.artist = artist;
        this.title = title;
        this.album = album;

    }
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaId, artist,
                title, album,path,selected);
    }
}
