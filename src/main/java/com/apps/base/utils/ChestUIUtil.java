/*
 * Static list of four ChestUIInfo entries, each pairing a drawable with a string resource, filled
 * once in the static initializer.
 */
package com.apps.base.utils;

import com.apps.base.R;
import com.apps.base.bean.ChestUIInfo;

import java.util.ArrayList;

public class ChestUIUtil {

    public static ArrayList<ChestUIInfo> cArrayList = new ArrayList<>();

    static {
        cArrayList.add(new ChestUIInfo(R.drawable.tools_question_ico,R.string.text_faq));
        cArrayList.add(new ChestUIInfo(R.drawable.tools_feedback,R.string.text_feedback));
        cArrayList.add(new ChestUIInfo(R.drawable.tools_about_our,R.string.text_about_us));
        cArrayList.add(new ChestUIInfo(R.drawable.tools_updateapp,R.string.text_update));
    }

    /**
     * Returns the shared list itself, so a caller's changes are seen by every later caller.
     */
    public static ArrayList<ChestUIInfo> getCArrayList() {
        return cArrayList;
    }
}
