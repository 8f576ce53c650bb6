package com.apps.base.utils.image;

/**
 * Told whether ImageSaver stored the picture.
 */
public interface SaveCallback {
    /**
     * True when the gallery gave back an address for the picture.
     */
    void onSaved(boolean success);
}
