package com.apps.appupgrede.util;

import org.xutils.common.util.MD5;

import java.io.File;
import java.io.IOException;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the file's bytes.
     */
    public static String getFileMD5String(File file) throws IOException {
        // Reads the whole file; an IOException reaches the caller.
        return MD5.md5(file);
    }
}
