/*
 * Builds a centered dialog whose save text forwards each tap to a listener shared by every
 * instance. The create factory makes the instance and wires the tap; the listener can be set
 * before or after.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.Id;
import app.res.Layout;

public class SaveImageDialog extends Dialog {

    /**
     * Static, so each create call replaces the previous instance.
     */
    private static SaveImageDialog instance;
    /**
     * Static, so setListener on any instance replaces the listener for all of them.
     */
    private static OnSaveListener listener;
    public SaveImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static  SaveImageDialog create(Context context, int themeResId){
        instance = new SaveImageDialog(context,themeResId);

        instance.setContentView(Layout.dialog_save_image);
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        if (instance!=null){
            TextView tvSave = instance.findViewById(Id.tv_save);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the dialog stays open.
                    if (listener!=null){
                        listener.onSave();
                    }
                }
            });
        }
        return instance;
    }
    public void setListener(OnSaveListener listener){
        this.listener = listener;
    }

    public static class OnSaveListener {
        public void onSave() {
            throw null;
     }
    }
}
