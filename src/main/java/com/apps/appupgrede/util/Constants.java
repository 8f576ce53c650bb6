package com.apps.appupgrede.util;

import java.util.Arrays;
import java.util.List;

/**
 * Report error codes and texts, by index: 0 none, 1 no network, 2 MD5 mismatch, 3 download error, 4 not an apk.
 */
public class Constants {
    /**
     * The lists are parallel: one index gives a code and its text. Keep them the same length; both
     * are fixed-size.
     */
    public static final List<String> ERROR_CODE = Arrays.asList("0", "1", "2", "3", "4");
    public static final List<String> ERROR_INFO = Arrays.asList("", "no network", "md5 mismatch", "download error", "not apk");
}
