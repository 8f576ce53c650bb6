/*
 * Serializable named group of media items. The items live in a mutable list. The two-argument
 * constructor and setInfos store the given list as it is, without copying it. addMediaInfo refuses
 * null items and creates a new list if the stored one is null.
 */
package com.apps.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体文件文件夹
 */
public class Folder implements IFolder {
    /**
     * Versions the serialized form that the class takes on through IFolder.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 文件夹名称
     */
    private String folderName;

    /**
     * 媒体文件
     */
    private List<AbstractMediaInfo> infos = new ArrayList<AbstractMediaInfo>();

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public Folder(String folderName, List<AbstractMediaInfo> infos) {
        this.folderName = folderName;
        this.infos = infos;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<AbstractMediaInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<AbstractMediaInfo> infos) {
        this.infos = infos;
    }

    /**
     * 添加新的媒体信息
     * @param info 媒体信息
     * @return 是否添加成功
     */
    public boolean addMediaInfo(AbstractMediaInfo info) {
        // A null item is refused with false rather than stored.
        if (info == null){
            return false;
        }
        // The constructor or setInfos may have left infos null; a fresh list is created so the add
        // can go ahead.
        if(infos == null){
            infos = new ArrayList<>();
        }
        return infos.add(info);
    }
}
