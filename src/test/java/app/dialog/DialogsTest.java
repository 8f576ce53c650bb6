package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.apps.base.utils.ToastActivity;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.loseconnect.LoseConnectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void castSongDialogReportsConfirmAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        CastSongDialog dialog = new CastSongDialog(activity, "No sound while casting");
        dialog.setCallback(new CastSongDialog.Callback() {
            @Override public void onConfirm() { calls.append("confirm "); }
            @Override public void onCancel() { calls.append("cancel"); }
        });
        dialog.show();
        TextView yes = dialog.findViewById(R.id.btn_yes);
        assertEquals(activity.getString(R.string.yes), yes.getText().toString());
        yes.performClick();
        dialog.show();
        dialog.findViewById(R.id.btn_off).performClick();
        assertEquals("confirm cancel", calls.toString());
    }

    @Test
    public void toastAndLostConnectionScreensShowTheirMessage() {
        ToastActivity toast = Robolectric.buildActivity(ToastActivity.class,
                new Intent().putExtra("msg", "Open the TV's cast settings")).setup().get();
        assertEquals("Open the TV's cast settings", ShadowToast.getTextOfLatestToast());
        assertTrue(toast.isFinishing());
        LoseConnectionActivity lost = Robolectric.buildActivity(LoseConnectionActivity.class,
                new Intent().putExtra("dialog_loseconnect_msg", "TV lost")).setup().get();
        assertEquals("TV lost", ((TextView) lost.findViewById(R.id.alertTitle)).getText().toString());
        lost.findViewById(R.id.button1).performClick();
        assertTrue(lost.isFinishing());
    }
}
