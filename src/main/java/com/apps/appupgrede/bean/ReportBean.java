/*
 * Plain data holder: three strings plus two nested beans, a ClientBean with two strings and an
 * OperateBean with six. All fields are public, mutable and null until set. toString prints the
 * outer strings quoted and nests each bean's own toString.
 */
package com.apps.appupgrede.bean;

public class ReportBean {

    public String callid;
    public ClientBean client;
    public OperateBean operate;
    public String apiversion;
    public String type;

    @Override
    public String toString() {
        return "ReportBean{" +
                "callid='" + callid + '\'' +
                ", client=" + client +
                ", operate=" + operate +
                ", apiversion='" + apiversion + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * A separate type from CheckBean.ParameterBean.ClientBean, which carries two more fields, so
     * the two are not interchangeable.
     */
    public static class ClientBean {

        public String dnum;
        public String devmodel;

        @Override
        public String toString() {
            return "ClientBean{" +
                    "dnum='" + dnum + '\'' +
                    ", devmodel='" + devmodel + '\'' +
                    '}';
        }
    }

    /**
     * result and errorcode are plain strings, so no value set or numeric range is enforced here.
     */
    public static class OperateBean {

        public String appid;
        public String ver;
        public String operatetype;
        public String result;
        public String errorcode;
        public String errorinfo;

        @Override
        public String toString() {
            return "OperateBean{" +
                    "appid='" + appid + '\'' +
                    ", ver='" + ver + '\'' +
                    ", operatetype='" + operatetype + '\'' +
                    ", result='" + result + '\'' +
                    ", errorcode='" + errorcode + '\'' +
                    ", errorinfo='" + errorinfo + '\'' +
                    '}';
        }
    }
}
