/*
 * Pairs two integer resource IDs, one for an icon and one for a name, for a UI entry; both are set
 * in the constructor and can be changed later.
 */
package com.apps.base.bean;

public class ChestUIInfo {
    private int icon_resId,
            name_resId;

    public ChestUIInfo(int icon_resId, int name_resId) {
        this.icon_resId = icon_resId;
        this.name_resId = name_resId;
    }

    public int getIcon_resId() {
        return icon_resId;
    }

    public void setIcon_resId(int icon_resId) {
        this.icon_resId = icon_resId;
    }

    public int getName_resId() {
        return name_resId;
    }

    public void setName_resId(int name_resId) {
        this.name_resId = name_resId;
    }
}
