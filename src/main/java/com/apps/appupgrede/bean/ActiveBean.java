/*
 * Plain data holder made of four string fields and a nested DeviceBean of six strings, all public,
 * mutable and null until set, with no validation or constructor logic. Each toString lists fields
 * in declaration order, quotes string values and prints the nested bean through its own toString,
 * so an unset device shows as device=null.
 */
package com.apps.appupgrede.bean;

public class ActiveBean {

    public String action;
    public String locale;
    public String timezone;
    public String region;
    public DeviceBean device;

    @Override
    public String toString() {
        return "ActiveBean{" +
                "action='" + action + '\'' +
                ", locale='" + locale + '\'' +
                ", timezone='" + timezone + '\'' +
                ", region='" + region + '\'' +
                ", device=" + device +
                '}';
    }

    /**
     * Static nested class, so a DeviceBean can be built without an ActiveBean and assigned to
     * device afterwards.
     */
    public static class DeviceBean {

        public String deviceid;
        public String devmodel;
        public String devserial;
        public String devmac;
        public String activeflag;
        public String sn;

        @Override
        public String toString() {
            return "DeviceBean{" +
                    "deviceid='" + deviceid + '\'' +
                    ", devmodel='" + devmodel + '\'' +
                    ", devserial='" + devserial + '\'' +
                    ", devmac='" + devmac + '\'' +
                    ", activeflag='" + activeflag + '\'' +
                    ", sn='" + sn + '\'' +
                    '}';
        }
    }
}
