/*
 * Plain data holder: an action string between two nested beans, one with three strings and one
 * with six. Fields are public, mutable and null until set. toString on the outer bean recurses
 * into both nested beans, printing unset ones as null and quoting every string field.
 */
package com.apps.appupgrede.bean;

public class LoginBean {

    public DeviceBean device;
    public String action;
    public ParamBean param;

    @Override
    public String toString() {
        return "LoginBean{" +
                "device=" + device +
                ", action='" + action + '\'' +
                ", param=" + param +
                '}';
    }

    /**
     * A separate type from ActiveBean.DeviceBean and ResultBean.DeviceBean despite the shared
     * simple name, so imports must name the right outer class.
     */
    public static class DeviceBean {

        public String activekey;
        public String didtoken;
        public String dnum;

        @Override
        public String toString() {
            return "DeviceBean{" +
                    "activekey='" + activekey + '\'' +
                    ", didtoken='" + didtoken + '\'' +
                    ", dnum='" + dnum + '\'' +
                    '}';
        }
    }

    public static class ParamBean {

        public String javainfo;
        public String kernelversion;
        public String webinfo;
        public String osversion;
        public String flashinfo;
        public String ostype;

        @Override
        public String toString() {
            return "ParamBean{" +
                    "javainfo='" + javainfo + '\'' +
                    ", kernelversion='" + kernelversion + '\'' +
                    ", webinfo='" + webinfo + '\'' +
                    ", osversion='" + osversion + '\'' +
                    ", flashinfo='" + flashinfo + '\'' +
                    ", ostype='" + ostype + '\'' +
                    '}';
        }
    }
}
