/*
 * Settings screen with three on/off switches for video, picture and music history, each mirrored
 * to a boolean in the "setting_share" preferences. onCreate inflates the layout and styles the
 * status bar, then runs initViews. initViews restores each switch from its stored value and
 * attaches a listener that writes the switch's state back and posts a RefreshHomeActivityEvent
 * with a code for that switch.
 */
package com.fennolor.fastscreen.phone.fun.setting.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.chests.feedback.SwitchView;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public class HistorySettingActivity extends BaseActivity {

	private SwitchView musicHistorySwitch;
	private TextView titleView;
	private SwitchView videoHistorySwitch;
	private SwitchView pictureHistorySwitch;
	/**
	 * Opened in initViews and read again by every click listener, so initViews must run before any
	 * click can arrive.
	 */
	public SharedPreferences sharedPreferences;
	public Context appContext;
	private RelativeLayout hiddenLayout;

	@Override
	protected void initViews() {
		appContext = getApplicationContext();
		// The same preference file name is used by MediaSettingsActivity and SetActivity, so all
		// three screens see one set of keys.
		sharedPreferences = getSharedPreferences("setting_share",
				Context.MODE_PRIVATE);
		hiddenLayout = (RelativeLayout) findViewById(R.id.layout_a);
		// INVISIBLE hides the header's layout_a but keeps its space in the layout, unlike GONE.
		hiddenLayout.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.mytitleText);
		titleView.setText(appContext.getResources().getString(R.string.history_settings));
		videoHistorySwitch = (SwitchView) findViewById(R.id.sw_video_history);
		pictureHistorySwitch = (SwitchView) findViewById(R.id.sw_picture_history);
		musicHistorySwitch = (SwitchView) findViewById(R.id.sw_music_history);
		// A missing key defaults to true, so on a fresh install all three switches start on.
		if (sharedPreferences.getBoolean("sw_video_history", true)) {
			videoHistorySwitch.setOpened(true);
		} else {
			videoHistorySwitch.setOpened(false);
		}
		videoHistorySwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores whatever opened reports when the click reaches this listener. commit
				// writes synchronously before the event is posted, so a receiver that reads the
				// preference sees the new value.
				if (videoHistorySwitch.opened) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_video_history", true);
					editor.commit();
				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_video_history", false);
					editor.commit();
				}
				// Video posts 38, picture 35 and music 36; receivers can tell the switches apart
				// only by this number.
				EventBus.getDefault().post(
						new RefreshHomeActivityEvent(38));
			}
		});
		if (sharedPreferences.getBoolean("sw_picture_history", true)) {
			pictureHistorySwitch.setOpened(true);
		} else {
			pictureHistorySwitch.setOpened(false);
		}
		pictureHistorySwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pictureHistorySwitch.opened) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_picture_history", true);
					editor.commit();
				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_picture_history", false);
					editor.commit();
				}
				EventBus.getDefault().post(
						new RefreshHomeActivityEvent(35));
			}
		});
		if (sharedPreferences.getBoolean("sw_music_history", true)) {
			musicHistorySwitch.setOpened(true);
		} else {
			musicHistorySwitch.setOpened(false);
		}
		musicHistorySwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (musicHistorySwitch.opened) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_music_history", true);
					editor.commit();
				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_music_history", false);
					editor.commit();
				}
				EventBus.getDefault().post(
						new RefreshHomeActivityEvent(36));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_setting);
		ThemeManager.getInstance().setStatusBarColor(this, R.color.status_bar_color);
		StatusBarHelper.setLightStatusBar(this);
		// initData is empty here, so all setup happens in initViews.
		initViews();
		initData();
	}

	@Override
	protected void initData() {
	}

	/**
	 * A no-op here, so appContext is set only by initViews.
	 */
	@Override
	public void setContext(Context context) {
	}

}
