/*
 * Wraps one entry of the shared content tree under its id. A node is built either from a jupnp
 * Container or from an Item plus its local file path, and isItem tells the two apart by whether
 * item is set. Folder name, duration and date are derived on each call from the path or the item's
 * first resource.
 */
package com.apps.moka.dlna.bean;

import com.apps.base.utils.TimeUtils;

import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

import java.io.File;

/**
 * A node of the phone's content tree: a container, or a media item with the path of its file.
 */
public class ContentNode {
    private final String id;
    private Container container;
    private Item item;
    private String fullPath;

    public ContentNode(String id, Container container) {
        this.id = id;
        this.container = container;
    }

    public ContentNode(String id, Item item, String fullPath) {
        this.id = id;
        this.item = item;
        this.fullPath = fullPath;
    }

    public String getId() {
        return id;
    }

    public Container getContainer() {
        return container;
    }

    public Item getItem() {
        return item;
    }

    public String getFullPath() {
        return fullPath;
    }

    public boolean isItem() {
        return item != null;
    }

    public String getFolderName() {
        // Container nodes have no path, so they give an empty folder name. A bare file name with
        // no parent, such as "song.mp3", also gives an empty name.
        File parent = fullPath == null ? null : new File(fullPath).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /** Duration of the first resource ("H:MM:SS"), in ms; 0 when unknown. */
    public long getDurationLong() {
        try {
            // The fraction after the dot is dropped first, so "0:03:25.500" becomes 205 seconds
            // and then 205000 ms. Any exception, including a null along the chain as on a
            // container node, yields 0.
            return TimeUtils.toSeconds(item.getFirstResource().getDuration().split("\\.")[0]) * 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getDateTaken() {
        // File.lastModified also returns 0 for a file that does not exist, so 0 covers both no
        // path and no file.
        return fullPath == null ? 0 : new File(fullPath).lastModified();
    }
}
