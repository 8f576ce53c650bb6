/*
 * Plain data holder for a result record: six string fields and one nested Upgrade of seventeen
 * strings. Everything, sizes and times included, is stored as text, so callers must parse values
 * such as size or updatetime themselves and handle null, since no field has a default. toString
 * prints the whole record, with the Upgrade expanded through its own toString.
 */
package com.apps.appupgrede.bean;

public class OtaResultBean {

    public String servertime;
    public String callid;
    public String state;
    public String note;
    public String language;
    public String apiversion;
    public Upgrade upgrade;

    @Override
    public String toString() {
        return "OtaResultBean{" +
                "servertime='" + servertime + '\'' +
                ", callid='" + callid + '\'' +
                ", state='" + state + '\'' +
                ", note='" + note + '\'' +
                ", language='" + language + '\'' +
                ", apiversion='" + apiversion + '\'' +
                ", upgrade=" + upgrade +
                '}';
    }

    /**
     * md5, size and fileurl are unchecked strings; nothing here confirms their format or that they
     * are non-null, so any parsing or hash comparison belongs to the caller.
     */
    public static class Upgrade {

        public String now;
        public String type;
        public String appid;
        public String apptype;
        public String title;
        public String version;
        public String verid;
        public String md5;
        public String size;
        public String description;
        public String minicon;
        public String midicon;
        public String note;
        public String fileurl;
        public String increment;
        public String appendver;
        public String updatetime;

        /**
         * Lists all seventeen fields in declaration order, so a new field must be added here too
         * or it will not appear in the printed text.
         */
        @Override
        public String toString() {
            return "Upgrade{" +
                    "now='" + now + '\'' +
                    ", type='" + type + '\'' +
                    ", appid='" + appid + '\'' +
                    ", apptype='" + apptype + '\'' +
                    ", title='" + title + '\'' +
                    ", version='" + version + '\'' +
                    ", verid='" + verid + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", size='" + size + '\'' +
                    ", description='" + description + '\'' +
                    ", minicon='" + minicon + '\'' +
                    ", midicon='" + midicon + '\'' +
                    ", note='" + note + '\'' +
                    ", fileurl='" + fileurl + '\'' +
                    ", increment='" + increment + '\'' +
                    ", appendver='" + appendver + '\'' +
                    ", updatetime='" + updatetime + '\'' +
                    '}';
        }
    }
}
