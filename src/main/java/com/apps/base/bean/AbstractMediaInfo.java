/*
 * Holds the fields every media item shares (id, title, path, folder name and name_all) and is
 * serializable, so its subclasses can be serialized as a whole.
 */
package com.apps.base.bean;

import java.io.Serializable;

/**
 * 媒体信息基类
 */
public abstract class AbstractMediaInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String path;
    private String folderName;
    private String name_all;

    public AbstractMediaInfo(String id, String title, String path, String folderName, String name_all) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.folderName = folderName;
        this.name_all = name_all;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getName_all() {
        return name_all;
    }

    /**
     * name_all is the only field with a setter; the other four are fixed once the constructor
     * runs.
     */
    public void setName_all(String name_all) {
        this.name_all = name_all;
    }
}
