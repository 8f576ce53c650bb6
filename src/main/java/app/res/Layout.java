package app.res;

import com.fennolor.fastscreen.phone.R;

/**
 * Layout ids of the dialogs and the toast screen.
 */
public final class Layout {
    /**
     * Each constant is the same int as the R.layout entry of the same name.
     */
    public static final int activity_toast = R.layout.activity_toast;
    public static final int dialog_cast_song_msg = R.layout.dialog_cast_song_msg;
    public static final int dialog_power_saving_setting = R.layout.dialog_power_saving_setting;
    public static final int dialog_save_image = R.layout.dialog_save_image;
}
