/*
 * Static helpers for time text. They drop a zero hour field from clock strings, turn H:M:S or M:S
 * text into seconds, format millisecond durations as [HH:]mm:ss, and reformat or stamp dates with
 * SimpleDateFormat. formatDuration splits milliseconds into seconds, minutes and hours and passes
 * them to formatTime for padding.
 */
package com.apps.base.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"SimpleDateFormat", "UseValueOf"})
public class TimeUtils {
	public static String stripZeroHours(String originalTimeStr) {
		String result = originalTimeStr;
		
		try {
			StringBuffer sb = new StringBuffer();
			// If there is no colon after the first character, the buffer stays empty and the
			// method returns an empty string, e.g. "1234" gives "".
			if (originalTimeStr.indexOf(":") > 0) {
				String[] timeArray = originalTimeStr.split(":");
				 //逻辑，如果小时都为0时
				if (!timeArray[0].equals("00")) {
					sb.append(originalTimeStr);
				}	
				else{
					// "00:03:25" becomes "03:25". A two-part "00:25" throws on the missing third
					// index, so the catch returns the original string.
					sb.append(timeArray[1] + ":" + timeArray[2]);
				}
			}
			result = sb.toString();
		} catch (Exception e) {
		}
		
		return result;
	}
	
	public static int toSeconds(String timeStr) {
		int result = 0;
		if (timeStr.indexOf(":") > 0) {
			String[] timeArray = timeStr.split(":");
			if (timeArray.length == 3) {
				// Three parts are read as hours, minutes and seconds, e.g. "01:02:03" gives 3 +
				// 2*60 + 1*3600 = 3723.
				result = Integer.parseInt(timeArray[2]) + Integer.parseInt(timeArray[1])*60 + Integer.parseInt(timeArray[0])*60*60;
			} else {
				// Any other part count reads the first two parts as minutes and seconds, e.g.
				// "02:05" gives 125. Text with no colon after position 0 gives 0, and non-numeric
				// parts throw NumberFormatException.
				result = Integer.parseInt(timeArray[1]) + Integer.parseInt(timeArray[0])*60;
			}
		}
		return result;
	}


    /**
     * Formats a duration in milliseconds as [HH:]mm:ss.
     *
     * @param ms duration in milliseconds
     * @return the formatted time, or 未知时间 for a zero duration
     */
    public static String formatDuration(Long ms) {
        // 格式化时间
        Long seconds = ms / 1000;
        Long minutes = seconds / 60;
        Long hours = seconds / (60 * 60);
        Long temp = 0L;


        // seconds are reduced by the total minutes, before minutes are reduced by the hours
        if (seconds > 60) {
            // Example: 3725000 ms gives seconds 3725, minutes 62 and hours 1. Seconds become 3725
            // - 3720 = 5 and minutes become 62 - 60 = 2, so the result is "01:02:05".
            seconds = seconds - 60 * minutes;
        }

        if (minutes > 60) {
            minutes = minutes - 60 * hours;
        }

        return formatTime(seconds, minutes, hours);
    }


    public static String formatTime(Long seconds, Long minutes, Long hours) {


        String strSeconds = String.valueOf(seconds);
        String strMinutes = String.valueOf(minutes);
        String strHours = String.valueOf(hours);
        String retString = "";

        // A nonzero one-digit hour count is padded and followed by a colon, e.g. 1 gives "01:".
        // Zero hours add no hour field.
        if ((!strHours.equals("0")) && strHours.length() == 1) {
            strHours = "0" + strHours;
            retString = strHours + ":";
        }

        if ((!strMinutes.equals("0"))) {
            // A value of 60 arrives when formatDuration skips a reduction at exactly 60. For
            // example, 60000 ms passes seconds 60 and minutes 1, which gives "01:00".
            if (strMinutes.equals("60")) {
                strMinutes = "00";
            } else if (strMinutes.length() == 1) {
                strMinutes = "0" + strMinutes;
            }
        } else {
            strMinutes = "00";
        }

        if ((!strSeconds.equals("0"))) {
            if (strSeconds.equals("60")) {
                strSeconds = "00";
            } else if (strSeconds.length() == 1) {
                strSeconds = "0" + strSeconds;
            }
        } else {
            strSeconds = "00";
        }


        retString = retString + strMinutes + ":" + strSeconds;
        // A duration under one second also lands here, e.g. 999 ms divides down to 0 seconds.
        if (retString.equals("00:00")) {
            retString = "未知时间";
        }

        return retString;
    }


	public static String reformatDate(String in, String fromPattern, String toPattern) {
		DateFormat fmt1 = new SimpleDateFormat(fromPattern);
		Date timestamp = null;
		try {
			timestamp = fmt1.parse(in);
		} catch (ParseException e) {
			e.printStackTrace();
            // When parsing fails, the current time is formatted instead, so the caller gets a date
            // string rather than an exception.
            timestamp = new Date();
		}

		DateFormat fmt2 = new SimpleDateFormat(toPattern);
		return fmt2.format(timestamp);
	}


    public static String currentDateTime() {
        String dateTime = null;
        Locale locale = new Locale("en_US");
        // The pattern gives a 24-hour date and time separated by a space, in the default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", locale);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        dateTime = formatter.format(curDate);

        return dateTime;

    }


}
