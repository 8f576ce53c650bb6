/*
 * Plain data holder nested three levels deep: CheckBean carries a ParameterBean, which carries a
 * ClientBean, beside an AppBean and two strings. All fields are public, mutable and null until
 * assigned, and nothing checks them. Each toString quotes its own string fields and calls the
 * nested bean's toString, so printing the outer object prints the whole tree, with any unset
 * branch shown as null.
 */
package com.apps.appupgrede.bean;

public class CheckBean {

    public ParameterBean parameter;
    public AppBean app;
    public String apiversion;
    public String type;

    @Override
    public String toString() {
        return "CheckBean{" +
                "parameter=" + parameter +
                ", app=" + app +
                ", apiversion='" + apiversion + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Static nested, so a ParameterBean can be filled on its own and attached later; its client
     * branch is independent of the app field on the outer bean.
     */
    public static class ParameterBean {

        public String callid;
        public String language;
        public String timezone;
        public String region;
        public ClientBean client;

        @Override
        public String toString() {
            return "ParameterBean{" +
                    "callid='" + callid + '\'' +
                    ", language='" + language + '\'' +
                    ", timezone='" + timezone + '\'' +
                    ", region='" + region + '\'' +
                    ", client=" + client +
                    '}';
        }

        public static class ClientBean {

            public String dnum;
            public String devmodel;
            public String projectid;
            public String systemver;

            @Override
            public String toString() {
                return "ClientBean{" +
                        "dnum='" + dnum + '\'' +
                        ", devmodel='" + devmodel + '\'' +
                        ", projectid='" + projectid + '\'' +
                        ", systemver='" + systemver + '\'' +
                        '}';
            }
        }
    }

    /**
     * Holds three strings only, so any ordering or numeric comparison of them is left to callers.
     */
    public static class AppBean {

        public String appid;
        public String ver;
        public String verid;

        @Override
        public String toString() {
            return "AppBean{" +
                    "appid='" + appid + '\'' +
                    ", ver='" + ver + '\'' +
                    ", verid='" + verid + '\'' +
                    '}';
        }
    }
}
