/*
 * Holds a base host and a relative request path ending in a query mark for function control, plus
 * the key names of two feature switches.
 */
package com.apps.base.bean;

public class GetFuntionProperties {
    /**
     * 功能控制
     */
    public static final String getFuntionProperties = "api/getFuntionProperties.json?";
    public static String host = "http://api.example/iPA/";

    public class name {
        /**
         * 是否显示app功能
         */
        public static final String IS_SHOW_APP_FUNTION = "is_show_app_funtion";
        /**
         * 是否允许用户分享图片到网络
         */
        public static final String IS_USER_SHARE_PICTURE = "is_user_share_picture";

    }

}
