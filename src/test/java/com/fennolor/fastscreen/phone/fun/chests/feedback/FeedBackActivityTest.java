/*
 * Starts FeedBackActivity and long-presses its feedback image, then expects the newest dialog to
 * be a showing SaveImageDialog. Clicking the dialog's save entry must dismiss it.
 */
package com.fennolor.fastscreen.phone.fun.chests.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fennolor.fastscreen.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.SaveImageDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void longPressOffersSaveAndSavingClosesTheDialog() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.image_view_feedback).performLongClick();
        // getLatestDialog returns the dialog shown most recently, so this relies on the long press
        // being the last thing to show a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SaveImageDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_save).performClick();
        assertFalse(dialog.isShowing());
    }
}
