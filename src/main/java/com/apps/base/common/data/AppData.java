/*
 * Groups constants shared across the app: market names, a background-music key prefix, an artist
 * placeholder, two status codes, and the keys and view-type tags used to pass values between
 * screens.
 */
package com.apps.base.common.data;

public interface AppData {
	public static final String LeTV_App_Store = "LeTV App Store";//乐视应用市场
	public static final String XiaoMi_App_Store = "XiaoMi App Store";//小米应用市场

	public static final String SCBC_FSBGM_MUSIC = "scbc-fsbgm-music=";//背景音乐


	public static final String UNKNOWNARTIST = "<unknown>";

	/**
	 * Though not marked final, fields declared in an interface are implicitly public static final,
	 * so these two codes cannot be reassigned.
	 */
	public static int REFRESHDATA = 1;// 图片资源刷新
	public static int NORESOURCE = -1;// 图片资源为空

	public static final String KEYONE = "HomeActivityhightlightone";// 点击热门关键字
	public static final String KEYTWO = "HomeActivityhightlightTwo";// 点击热门关键字
	public static final String INTENT_CLICK_IMAGE_DATA = "FolderList";
	public static final String INTENT_CLICK_IMAGE_POSITION = "position";

	public static final String TITLEBAR_CONTENT_STR = "titlebar_content_str";// 分类标题

	public static final String FIRSTUSE = "FirstUse";// 第一次启动应用引导

	public static final String FILE = "file";

	// 界面类型
	public final static String FOLDER = "folder";
	public final static String INTENT_CLICK_IMAGE_NAME_FRAGMENT = "FolderName";
	/**
	 * Differs from INTENT_CLICK_IMAGE_POSITION only by case ("POSITION" vs "position"), so the two
	 * are distinct keys and a value stored under one is not found under the other.
	 */
	public static final String INTENT_CLICK_IMAGE_POSITION_FRAGMENT = "POSITION";

}
