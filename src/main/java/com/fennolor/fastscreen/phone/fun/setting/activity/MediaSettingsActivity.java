/*
 * Settings screen with three switches, two for music and one for pictures, stored as booleans in
 * the shared "setting_share" preferences under sw_music_sixtykb, sw_music_hundredkb and
 * sw_picture. initViews first attaches each click listener and then restores the switch from its
 * stored value, which defaults to on. A click writes the switch's opened state with commit and
 * posts an InitDataEvent.
 */
package com.fennolor.fastscreen.phone.fun.setting.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.eventbusevent.InitDataEvent;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.chests.feedback.SwitchView;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public class MediaSettingsActivity extends BaseActivity {

	/**
	 * Set by initViews to the application context, and replaced if setContext is called later.
	 */
	public Context appContext;
	private TextView titleView;
	public SharedPreferences sharedPreferences;
	private SwitchView sixtyKbSwitch;
	private SwitchView hundredKbSwitch;
	private SwitchView pictureSwitch;
	private RelativeLayout hiddenLayout;

	@Override
	protected void initViews() {
		appContext = getApplicationContext();
		sharedPreferences = getSharedPreferences("setting_share",
				Context.MODE_PRIVATE);
		// layout_a is hidden but still takes its space, since INVISIBLE is used rather than GONE.
		hiddenLayout = (RelativeLayout) findViewById(R.id.layout_a);
		hiddenLayout.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.mytitleText);
		titleView.setText(appContext.getResources().getString(R.string.media_settings));
		sixtyKbSwitch = (SwitchView) findViewById(R.id.sw_music_sixtykb);
		hundredKbSwitch = (SwitchView) findViewById(R.id.sw_music_hundredkb);
		pictureSwitch = (SwitchView) findViewById(R.id.sw_picture);
		// Here the listener is attached before the stored state is restored with setOpened, the
		// reverse of the order in HistorySettingActivity.
		sixtyKbSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit finishes the write before the event is posted, so a handler of
				// InitDataEvent reads the updated value.
				if (sixtyKbSwitch.opened) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_music_sixtykb", true);
					editor.commit();
				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_music_sixtykb", false);
					editor.commit();
				}
				EventBus.getDefault().post(
						new InitDataEvent(95));
			}
		});
		// Absent key means true, so both music switches and the picture switch start on until the
		// user turns them off.
		if (sharedPreferences.getBoolean("sw_music_sixtykb", true)) {
			sixtyKbSwitch.setOpened(true);
		} else {
			sixtyKbSwitch.setOpened(false);
		}
		hundredKbSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hundredKbSwitch.opened) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_music_hundredkb", true);
					editor.commit();
				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_music_hundredkb", false);
					editor.commit();
				}

				// Posts the same code 95 as the sixty-kb switch, so the event alone does not say
				// which music switch changed; the picture switch posts 93.
				EventBus.getDefault().post(
						new InitDataEvent(95));
			}
		});
		if (sharedPreferences.getBoolean("sw_music_hundredkb", true)) {
			hundredKbSwitch.setOpened(true);
		} else {
			hundredKbSwitch.setOpened(false);
		}
		pictureSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pictureSwitch.opened) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_picture", true);
					editor.commit();
				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("sw_picture", false);
					editor.commit();
				}
				EventBus.getDefault().post(
						new InitDataEvent(93));
			}
		});
		if (sharedPreferences.getBoolean("sw_picture", true)) {
			pictureSwitch.setOpened(true);
		} else {
			pictureSwitch.setOpened(false);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_setting);
		ThemeManager.getInstance().setStatusBarColor(this, R.color.status_bar_color);
		StatusBarHelper.setLightStatusBar(this);
		// initViews must run after setContentView, because every findViewById in it looks in that
		// layout.
		initViews();
		initData();
	}

	@Override
	public void setContext(Context context) {
		// onCreate never calls this, so appContext changes only if other code calls it after
		// initViews.
		this.appContext = context;
	}

	@Override
	protected void initData() {
		
	}
}
