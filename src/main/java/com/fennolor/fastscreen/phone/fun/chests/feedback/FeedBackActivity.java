/*
 * A screen that shows the app name as its title and an image. Long-pressing the image opens a
 * lazily built dialog whose save action decodes a bundled drawable and hands it to ImageSaver; the
 * dialog is dismissed when the save callback returns. onCreate sets the layout, the context field,
 * the status bar colour and then the views and data. The dialog is kept for reuse and released in
 * onDestroy. The back key simply finishes the activity.
 */
package com.fennolor.fastscreen.phone.fun.chests.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.utils.ActivityMessenger;
import com.apps.base.utils.ImageLoaderConfig;
import com.apps.base.utils.ThemeManager;
import com.apps.base.utils.image.ImageSaver;
import com.apps.base.utils.image.SaveCallback;
import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.dialog.SaveImageDialog;

@SuppressLint({"HandlerLeak", "NewApi"}) public class FeedBackActivity extends BaseActivity {
	
	public static String TAG = FeedBackActivity.class.getSimpleName();
	private ImageView imageView;
	private TextView textView;
	private RelativeLayout hiddenLayout;
	private SaveImageDialog saveImageDialog;
	private ImageButton imageButton;

	// Builds the dialog on first use and reuses it afterwards. show() is skipped while it is
	// already visible, so repeated long presses do not stack calls.
	private void showSaveImageDialog() {
		if(saveImageDialog == null){
			saveImageDialog = SaveImageDialog.create(this, R.style.date_dialog);
			saveImageDialog.setCanceledOnTouchOutside(true);
			saveImageDialog.setCancelable(true);
			saveImageDialog.setListener(new SaveImageDialog.OnSaveListener() {
				@Override
				public void onSave() {
					// Decodes the drawable again on every save. It uses the context field, which
					// setContext assigns in onCreate.
					ImageSaver.saveBitmap(context,BitmapFactory.decodeResource(getResources(), R.drawable.iphone,null), new SaveCallback() {

						@Override
						public void onSaved(boolean success) {
							// Dismisses whatever the success flag says, so a failed save also
							// closes the dialog.
							if(saveImageDialog.isShowing())
								saveImageDialog.dismiss();
						}
					});					
				}
			});
		}

		if (!saveImageDialog.isShowing()){
			saveImageDialog.show();
		}	
	}

	@Override protected void initData() {
		ImageLoaderConfig.initImageLoader(getApplicationContext());

	}

	@Override protected void initViews() {
		// The menu layout and the back button are found but hidden, so this screen has no visible
		// back control and relies on the hardware back key.
		hiddenLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		hiddenLayout.setVisibility(View.INVISIBLE);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.header);
		imageView = (ImageView) findViewById(R.id.image_view_feedback);
		imageButton = (ImageButton) findViewById(R.id.layout_back);
		imageButton.setVisibility(View.INVISIBLE);
		
		textView = (TextView) findViewById(R.id.title_feed_back);
		textView.setText(this.getResources().getString(R.string.app_name));
		
		final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showSaveImageDialog();
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		};
		
		imageView.setOnLongClickListener(longClickListener);

	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback_activity);
		// This must run before any save, because onSave reads the context field that it assigns.
		setContext(this);

		ThemeManager.getInstance().setStatusBarColor(this, R.color.purple);
		StatusBarHelper.setLightStatusBar(this);
		
		ActivityMessenger.showMessage(TAG, this);
		initViews();
		initData();
	}

	@Override protected void onDestroy() {
		// Dismisses the dialog before the window goes away. Nulling it makes a later
		// showSaveImageDialog build a fresh one.
		if(saveImageDialog != null){
			saveImageDialog.dismiss();
			saveImageDialog = null;
		}
		super.onDestroy();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back is always reported as handled, so super never sees it. Other keys fall through to
		// super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override public void setContext(Context context) {
		this.context = context;
	}
}
