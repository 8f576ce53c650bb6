package com.apps.base.bean;

import java.io.Serializable;

/**
 * Extends Serializable so that folders can be passed whole through a Bundle or an Intent.
 */
public interface IFolder extends Serializable {

    /**
     * 添加新的媒体信息
     *
     * @param info 媒体信息
     * @return 是否添加成功
     */
    boolean addMediaInfo(AbstractMediaInfo info);
}
