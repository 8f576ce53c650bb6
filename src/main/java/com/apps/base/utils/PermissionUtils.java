/*
 * Reports whether a permission is granted. On API 23 and above it asks the context and returns
 * false for a null context; on older releases it returns true.
 */
package com.apps.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    public static boolean hasPermission(Context content, String manifestWrite_external_storage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return content != null && content.checkSelfPermission(manifestWrite_external_storage) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
