/*
 * Keeps one static, process-wide map from id to ContentNode. Every clear, including the one at
 * class load, reseeds the map with a restricted, non-writable root container under "0". Other code
 * adds nodes by id and looks them up; for example, RenderController resolves an id to its resource
 * URL.
 */
package com.apps.moka.dlna.bean;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's shared media, by id: root "0", containers "1" videos, "2" audios, "3" images, and items
 * "video-item-N", "audio-item-N", "image-item-N" (N the MediaStore id).
 */
public class ContentTree {
    public static final String ROOT_ID = "0";
    /**
     * ConcurrentHashMap lets lookups and additions come from different threads. It rejects null
     * keys and values, so addNode throws when given a null id or node.
     */
    private static final Map<String, ContentNode> contentMap = new ConcurrentHashMap<>();

    static {
        clear();
    }

    /**
     * Between the map being emptied and the root being put back, getRootNode can briefly return
     * null to another thread.
     */
    public static synchronized void clear() {
        contentMap.clear();
        Container root = new Container(ROOT_ID, "-1", "Root", "GNaP MediaServer",
                new DIDLObject.Class("object.container"), 0);
        root.setRestricted(true);
        root.setWriteStatus(WriteStatus.NOT_WRITABLE);
        contentMap.put(ROOT_ID, new ContentNode(ROOT_ID, root));
    }

    public static ContentNode getRootNode() {
        return contentMap.get(ROOT_ID);
    }

    public static ContentNode getNode(String id) {
        // The null check comes first because ConcurrentHashMap.get(null) throws.
        return id == null ? null : contentMap.get(id);
    }

    public static void addNode(String id, ContentNode node) {
        contentMap.put(id, node);
    }

    public static Map<String, ContentNode> getContentMap() {
        // Returns the live map itself, so any changes a caller makes go straight into the tree.
        return contentMap;
    }
}
