package app.tv.cast;

import com.fennolor.fastscreen.phone.R;

/**
 * Style ids of the dialogs.
 */
public final class Style {
    /**
     * The same int as R.style.UserPrivacyDialog.
     */
    public static final int UserPrivacyDialog = R.style.UserPrivacyDialog;
}
