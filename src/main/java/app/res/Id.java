/*
 * Maps the dialog view ids to the generated R.id constants, so callers can use app.res.Id instead
 * of the app's R class.
 */
package app.res;

import com.fennolor.fastscreen.phone.R;

/**
 * View ids of the dialogs' layouts.
 */
public final class Id {
    public static final int tv_content = R.id.tv_content;
    public static final int btn_yes = R.id.btn_yes;
    public static final int btn_no = R.id.btn_no;
    public static final int btn_off = R.id.btn_off;
    public static final int tv_save = R.id.tv_save;
}
