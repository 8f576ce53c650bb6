/*
 * Image entry built on AbstractMediaInfo that adds a thumbnail path and the ID of an image to
 * edit. It also keeps its own name_all, passed both to the superclass constructor and to this
 * field. Its setName_all override does not call the superclass version.
 */
package com.apps.base.bean;

public class ImageMedia extends AbstractMediaInfo {

    private static final long serialVersionUID = 1L;

    /**
     * 缩略图的路径
     */
    private String thumbnailPath;


    /**
     * 需要编辑图片的ID
     */
    private String modifyImageId;

    /**
     * getName_all and setName_all here read and write only this field.
     */
    private String name_all;

    public ImageMedia(String id, String realPath, String displayName,
                      String mimeType, String thumbnailPath, String modifyImageId,String name_all) {
        super(id, realPath, displayName, mimeType,name_all);
        this.thumbnailPath = thumbnailPath;
        this.modifyImageId = modifyImageId;
        this.name_all = name_all;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getModifyImageId() {
        return modifyImageId;
    }

    public void setModifyImageId(String modifyImageId) {
        this.modifyImageId = modifyImageId;
    }

    public String getName_all() {
        return name_all;
    }

    @Override
    public void setName_all(String name_all) {
        this.name_all = name_all;
    }
}
