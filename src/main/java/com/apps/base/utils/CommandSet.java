/*
 * Generic command record pairing an int code, a text meaning and a payload of type T. The
 * COM_CODE_n and CODE_MEANING_n constants pair by number, with n from 1 to 13.
 */
package com.apps.base.utils;

/**
 * 命令集实体
 */
public class CommandSet<T> {
	private int com_code;
	private String code_meaning;
	private T mObject;

	/**
	 * Leaves the code at 0 and both the meaning and the payload null until the setters run.
	 */
	public CommandSet() {
	}

	public CommandSet(int com_code,T mObject) {
		this.com_code = com_code;
		this.mObject =mObject;
		// Only codes 1 and 2 get a meaning filled in; any other code leaves code_meaning null. So
		// new CommandSet<>(3, x).getCode_meaning() returns null, not CODE_MEANING_3.
		switch (com_code) {
		case 1:
			code_meaning = CODE_MEANING_1;
			break;
		case 2:
			code_meaning = CODE_MEANING_2;
			break;
		}
	}

	/**
	 * Takes the meaning exactly as given; nothing checks that it fits com_code.
	 */
	public CommandSet( int com_code, String code_meaning, T mObject) {
		this.com_code = com_code;
		this.code_meaning = code_meaning;
		this.mObject = mObject;
	}


	public int getCom_code() {
		return com_code;
	}

	/**
	 * Changing the code does not update code_meaning; the two are set separately.
	 */
	public void setCom_code(int com_code) {
		this.com_code = com_code;
	}

	public String getCode_meaning() {
		return code_meaning;
	}

	public void setCode_meaning(String code_meaning) {
		this.code_meaning = code_meaning;
	}

	public T getmObject() {
		return mObject;
	}

	public void setmObject(T mObject) {
		this.mObject = mObject;
	}
	public static final int COM_CODE_1 = 1;
	public static final int COM_CODE_2 = 2;
	public static final int COM_CODE_3 = 3;
	public static final int COM_CODE_4 = 4;
	public static final int COM_CODE_5 = 5;
	public static final int COM_CODE_6 = 6;
	public static final int COM_CODE_7 = 7;
	public static final int COM_CODE_8 = 8;
	public static final int COM_CODE_9 = 9;
	public static final int COM_CODE_10 = 10;
	public static final int COM_CODE_11 = 11;
	public static final int COM_CODE_12 = 12;
	public static final int COM_CODE_13 = 13;

	public static final String CODE_MEANING_1 = "下载应用命令";
	public static final String CODE_MEANING_2 = "打开应用命令";
	public static final String CODE_MEANING_3 = "遥控电视命令";
	public static final String CODE_MEANING_4 = "心跳包命令";
	public static final String CODE_MEANING_5 = "反馈的TV信息命令";
	public static final String CODE_MEANING_6 = "反馈的应用下载信息命令";
	public static final String CODE_MEANING_7 = "连接设备命令";
	public static final String CODE_MEANING_8 = "断开连接设备命令";
	public static final String CODE_MEANING_9 = "发送媒体资源URI(图片资源)";
	public static final String CODE_MEANING_10 = "发送媒体资源URI(视频资源)";
	public static final String CODE_MEANING_11 = "传送本地APK安装包命令";
	public static final String CODE_MEANING_12 = "发送媒体资源URI(音频资源)";
	public static final String CODE_MEANING_13 = "返回命令，停止投屏";

}
