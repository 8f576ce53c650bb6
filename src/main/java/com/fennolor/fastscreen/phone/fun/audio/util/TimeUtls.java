package com.fennolor.fastscreen.phone.fun.audio.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * <b>Extend objects: </b> TimeUtls extends java.lang.Object <br/>
 */
public class TimeUtls {
	/**
	 * <b>time1Format:</b> It's time format mm:ss. <br/>
	 */
	public final static String Time1Format = "mm:ss";

	/**
	 * formatTime:format timestamp to formatstr. <br/>
	 * 
	 * @param formatstr format mask for the date.
	 * @param timestamp timestamp to be foramt.
	 * @return String formated date.
	 */
	public static String formatTime(String formatstr, int timestamp) {
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
		// timestamp is read as milliseconds and formatted in UTC, so 90000 gives
		// "01:30" with mm:ss.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatstr);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return simpleDateFormat.format(timestamp);
	}
}
