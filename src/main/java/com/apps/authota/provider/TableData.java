/*
 * Plain value holder for one device record, with one field per provider column. TableAdapter reads
 * it through the getters to build ContentValues. Nothing is checked, and any field may stay null.
 */
package com.apps.authota.provider;

/**
 * see Table;.java
 */

public class TableData
{
    /**
     * TableAdapter does not store this; an inserted row gets its _id from the database.
     */
    private int id;
    private String deviceid;
    private String dnum;
    private String devicemode;
    private String projectid;
    private String activekey;
    private String didtoken;
    private String token;
    private String huanid;
    /**
     * Carries the value stored in the TerminalactivatedTag column.
     */
    private String TerminalactivatedTag;
    private String systemVersion;

    /**
     * Same as the next constructor but without projectid, which stays null, so an insert built
     * from such an object stores projectid as null.
     */
    public TableData(int id, String deviceid, String dnum, String devicemodel, String activekey, String didtoken, String token, String huanid, String terminalactivatedTag, String systemVersion)
    {
        this.id = id;
        this.deviceid = deviceid;
        this.dnum = dnum;
        this.devicemode = devicemodel;
        this.activekey = activekey;
        this.didtoken = didtoken;
        this.token = token;
        this.huanid = huanid;
        this.TerminalactivatedTag = terminalactivatedTag;
        this.systemVersion = systemVersion;
    }

    public TableData(int id, String deviceid, String dnum, String devicemodel, String projectid, String activekey, String didtoken, String token, String huanid, String terminalactivatedTag, String systemVersion)
    {
        this.id = id;
        this.deviceid = deviceid;
        this.dnum = dnum;
        this.devicemode = devicemodel;
        this.projectid = projectid;
        this.activekey = activekey;
        this.didtoken = didtoken;
        this.token = token;
        this.huanid = huanid;
        this.TerminalactivatedTag = terminalactivatedTag;
        this.systemVersion = systemVersion;
    }

    /**
     * Empty instance to be filled through the setters; every String field starts null and id
     * starts at 0.
     */
    public TableData(){}

    public void setId(int id)
    {
        this.id = id;
    }
    public int getId()
    {
        return id;
    }

    public void setDeviceid(String deviceid)
    {
        this.deviceid = deviceid;
    }
    public String getDeviceid()
    {
        return deviceid;
    }

    public void setDnum(String dnum)
    {
        this.dnum = dnum;
    }
    public String getDnum()
    {
        return dnum;
    }

    public void setDevicemode(String devicemode)
    {
        this.devicemode = devicemode;
    }
    /**
     * The getter is named getDeviemode while the setter is setDevicemode; both use the devicemode
     * field.
     */
    public String getDeviemode()
    {
        return devicemode;
    }

    public void setProjectid(String projectid)
    {
        this.projectid = projectid;
    }
    public String getProjectid()
    {
        return projectid;
    }

    public void setActivekey(String activekey)
    {
        this.activekey = activekey;
    }
    public String getActivekey(){
        return activekey;
    }

    public void setDidtoken(String didtoken)
    {
        this.didtoken = didtoken;
    }
    public String getDidtoken(){
        return didtoken;
    }

    /**
     * Capitalised SetToken is the only way to change token apart from the constructors.
     */
    public void SetToken(String token)
    {
        this.token = token;
    }
    public String getToken(){
        return token;
    }

    public void setHuanid(String huanid)
    {
        this.huanid = huanid;
    }
    public String getHuanid(){
        return huanid;
    }

    public void setTerminalactivatedTag(String terminalactivatedTag)
    {
        this.TerminalactivatedTag = terminalactivatedTag;
    }
    public String getTerminalactivatedTag(){
        return TerminalactivatedTag;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

}
