/*
 * Plain data holder with two nested beans, an error pair and a device pair, each made of two
 * strings, all public and null until set. toString prints both nested beans, and unset ones appear
 * as null.
 */
package com.apps.appupgrede.bean;

public class ResultBean {

    public ErrorBean error;
    public DeviceBean device;

    @Override
    public String toString() {
        return "ResultBean{" +
                "error=" + error +
                ", device=" + device +
                '}';
    }

    public static class ErrorBean {

        public String code;
        public String info;

        @Override
        public String toString() {
            return "ErrorBean{" +
                    "code='" + code + '\'' +
                    ", info='" + info + '\'' +
                    '}';
        }
    }

    public static class DeviceBean {

        public String dnum;
        public String activekey;

        @Override
        public String toString() {
            // Unlike the other beans, this toString prints dnum without quotes.
            return "DeviceBean{" +
                    "dnum=" + dnum +
                    ", activekey='" + activekey + '\'' +
                    '}';
        }
    }
}
