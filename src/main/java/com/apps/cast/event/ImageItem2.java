/*
 * Image entry for the media list: it keeps a description, a date taken and a location beside the
 * shared MediaItem fields. Its runtime type makes MediaItem.getUri resolve the id against the
 * external images content URI.
 */
package com.apps.cast.event;

public class ImageItem2 extends MediaItem {
    private String description;
    private String dateTaken;
    private String location;

    public ImageItem2(String mediaId, String artist, String title, String album, String description,
                      String dateTaken, String location) {
        super(mediaId, artist, title, album,location);
        this.description = description;
        this.dateTaken = dateTaken;
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getLocation() {
        return location;
    }
}
