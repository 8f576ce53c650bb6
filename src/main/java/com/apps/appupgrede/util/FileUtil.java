package com.apps.appupgrede.util;

import java.io.File;

public class FileUtil {

    /**
     * Deletes the folder at path with everything in it.
     */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    /**
     * Children are deleted first, since File.delete fails on a non-empty folder. A plain file is
     * deleted too, as listFiles gives null. Failures are ignored.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}
