/*
 * Wraps the Umeng analytics setup in two static calls: preInit, then init with the same app key
 * and channel. init registers the app as a phone, switches page tracking to automatic, turns on
 * crash capture and enables SDK logging.
 */
package com.apps.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class Umeng {
    public static String Oaid = "";

    public static void preInit(Context context, String key, String channel) {
        UMConfigure.preInit(context, key, channel);
    }
    public static void init(Context context, String key, String channel) {
        // The final null argument passes no push secret.
        UMConfigure.init(context, key, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

          /*打开页面统计自动模式
        1.打开页面采集默认使用手动模式,开发者可调用MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        设置页面统计模式为自动模式,SDK会自动在Activity或fragment OnResume方法中，只需采集页面名称(Activity或Fragment类名)即自动
        统计页面时长。如果同时使用手动模式和自动模式,手动模式生效
        2.手动模式。方法调用:在每个Activity的resume方法里调用 MobclickAgent.onResume(this),同时在onPause方法中调用
        MobclickAgent.onPause(this)，调用后接口会统计页面时长|如果没有配对调用将无法生成页面时间*/
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        MobclickAgent.setCatchUncaughtExceptions(true);


        // Logging is switched on with no build-type check, so release builds log too.
        UMConfigure.setLogEnabled(true);
    }


}
