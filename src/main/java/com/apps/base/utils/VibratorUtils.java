package com.apps.base.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 **/
public class VibratorUtils {
	private static Vibrator vibrator = null;
	
	/**
	 * The Vibrator is cached in a static field after the first call, so later calls ignore the
	 * context passed in.
	 */
	public static Vibrator getInstance(Context context){
		if(vibrator == null){
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		return vibrator;
	}
	
	/**
	 * 普通震动模式. 
	 * @param context
	 */
	public static void VibrateNormal(Context context) {
		if(vibrator == null){
			getInstance(context);
		}
		// Pattern {0, 100} means no delay, then one 100 ms pulse; repeat -1 plays it once.
		vibrator.vibrate(new long[] { 0, 100 }, -1);
	}
	
	/**
	 * 自定义震动. 
	 * @param context 一般为 this
	 * @param pattern 这个pattern参数是一个数组，这个数组的格式是这样的：{duration1, ring1, duration2, ring2,…durationN, ringN}
	 * @param repeat 如果是-1，就表示不重复，>=0，就标识从pattern中指定的位置开始循环
	 */
	public static void VibrateSetting(Context context, long[] pattern,int repeat) {
		if(vibrator == null){
			getInstance(context);
		}
		// A repeat of 0 or more keeps looping until VibrateCancel is called.
		vibrator.vibrate(pattern, repeat);
	}
	
	/**
	 * 停止震动. 
	 * @param context
	 */
	public static void VibrateCancel(Context context) {
		if(vibrator == null){
			getInstance(context);
		}
		vibrator.cancel();
	}
	
}
