/*
 * Mutable data holder for a device-search record: fourteen String fields, each with a plain getter
 * and setter and no other logic. Nothing is validated, converted or defaulted, so any field that
 * is never set stays null.
 */
package com.apps.base.request;

public class SearchDeviceRequest {
    /**
     * Every field is a String, including ones that hold times, versions or an outcome, so callers
     * must turn those values into text themselves.
     */
    private String uid;
    private String tvId;
    /**
     * Stored as text; no time format is enforced here.
     */
    private String screenTime;
    private String connectedTVName;
    private String os;
    private String osVersion;
    private String model;
    private String manufacture;
    private String appVersion;
    private String connectModel;
    private String softwareStore;
    /**
     * Kept as a String rather than a boolean, so the exact text a caller sets is what is read
     * back, including null or empty text.
     */
    private String searchSuccess;
    /**
     * Set independently of searchSuccess; the class does not clear one when the other changes.
     */
    private String errorReason;
    private String timeKey;

    public String getSoftwareStore() {
        return softwareStore;
    }

    /**
     * Stores the reference as given, with no trimming or null check; all the other setters behave
     * the same way.
     */
    public void setSoftwareStore(String softwareStore) {
        this.softwareStore = softwareStore;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(String screenTime) {
        this.screenTime = screenTime;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getConnectedTVName() {
        return connectedTVName;
    }

    public void setConnectedTVName(String connectedTVName) {
        this.connectedTVName = connectedTVName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getConnectModel() {
        return connectModel;
    }

    public void setConnectModel(String connectModel) {
        this.connectModel = connectModel;
    }

    public String getSearchSuccess() {
        return searchSuccess;
    }

    public void setSearchSuccess(String searchSuccess) {
        this.searchSuccess = searchSuccess;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public String getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(String timeKey) {
        this.timeKey = timeKey;
    }
}
