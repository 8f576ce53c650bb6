/*
 * Gson-mapped record of one named property entry. Each field is bound by @SerializedName to a
 * snake_case JSON key, such as properties_values to propertiesValues, and exposed through plain
 * getters and setters. Every field, including the dates and the delete flag, is kept as a String,
 * so any conversion to numbers, booleans or times happens outside this class.
 */
package com.apps.base.bean;

import com.google.gson.annotations.SerializedName;

public class Configration {

    /**
     * Gson matches JSON keys against these annotation strings, so a Java field can be renamed and
     * still map, while changing a key string stops that field from being filled.
     */
    @SerializedName("create_by")
    private String createBy;
    @SerializedName("create_dt")
    private String createDt;
    /**
     * Kept as raw text; nothing here turns it into a boolean.
     */
    @SerializedName("is_delete")
    private String isDelete;
    @SerializedName("properties_id")
    private String propertiesId;
    @SerializedName("properties_name")
    private String propertiesName;
    @SerializedName("properties_values")
    private String propertiesValues;
    @SerializedName("remark")
    private String remark;
    @SerializedName("update_by")
    private String updateBy;
    /**
     * Like create_dt, stored as the raw text from the JSON with no date parsing.
     */
    @SerializedName("update_dt")
    private String updateDt;

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setPropertiesId(String propertiesId) {
        this.propertiesId = propertiesId;
    }

    public String getPropertiesId() {
        return propertiesId;
    }

    public void setPropertiesName(String propertiesName) {
        this.propertiesName = propertiesName;
    }

    public String getPropertiesName() {
        return propertiesName;
    }

    public void setPropertiesValues(String propertiesValues) {
        this.propertiesValues = propertiesValues;
    }

    public String getPropertiesValues() {
        return propertiesValues;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }

    public String getUpdateDt() {
        return updateDt;
    }


}
