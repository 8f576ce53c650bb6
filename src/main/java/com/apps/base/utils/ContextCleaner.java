/*
 * release takes a context but has an empty body, so calling it does nothing.
 */
package com.apps.base.utils;

import android.content.Context;

public class ContextCleaner {


    public static void release(Context context) {
    }

}
