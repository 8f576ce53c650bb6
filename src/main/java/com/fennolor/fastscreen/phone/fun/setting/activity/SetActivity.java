/*
 * Top-level settings menu: it shows a list of rows, opens the matching screen when a row is
 * tapped, and can show a power-saving dialog. onCreate inflates fragment_settings_lite and stores
 * the activity as context. It then runs initViews, which finds the rows, registers this activity
 * as their click listener, picks arrow icons for dark or light theme and shows the Chinese-only
 * rows. initData runs last and sets the title. onClick dispatches on the view id. The dialog is
 * created on first use, kept in infoDialog, and cancelled and dropped in onDestroy.
 */
package com.fennolor.fastscreen.phone.fun.setting.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.utils.ActivityMessenger;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.chests.aboutus.AboutUsActivity;
import com.fennolor.fastscreen.phone.fun.chests.download.DownloadTvActivity;
import com.fennolor.fastscreen.phone.fun.chests.faq.FAQActivity;
import com.fennolor.fastscreen.phone.fun.chests.feedback.FeedBackActivity;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.dialog.PowerSavingDialog;

@SuppressLint("SetJavaScriptEnabled")
public class SetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Resolves to "SetActivity" and is passed to ActivityMessenger.showMessage in onCreate.
	 */
	public static String TAG = SetActivity.class.getSimpleName();
	private ImageButton hiddenButton;
	protected RelativeLayout zhOnlyLayout;
	protected RelativeLayout faqLayout;
	protected RelativeLayout feedbackLayout;
	protected RelativeLayout settingLayout;
	protected RelativeLayout clickableLayout;
	protected RelativeLayout aboutUsLayout;
	protected RelativeLayout downloadTvLayout;
	protected RelativeLayout optionLayoutOne;
	protected RelativeLayout mediaSettingsLayout;
	protected RelativeLayout historySettingLayout;
	/**
	 * Null until the power-saving row is first tapped, and reset to null in onDestroy.
	 */
	private PowerSavingDialog infoDialog;
	private TextView titleView;
	private ImageButton arrowButtonOne;
	private ImageButton arrowButtonTwo;
	private ImageButton arrowButtonThree;
	private ImageButton arrowButtonFour;
	private RelativeLayout hiddenLayout;

	@Override
	protected void initData() {
		// Uses titleView, which initViews assigns, so initData must run after initViews or it
		// throws on a null field.
		titleView.setText(R.string.app_sett_tab);
	}

	@Override
	protected void initViews() {
		getSharedPreferences("setting_share", Context.MODE_PRIVATE);
		hiddenLayout = (RelativeLayout) findViewById(R.id.layout_a);
		hiddenLayout.setVisibility(View.INVISIBLE);
		hiddenButton = (ImageButton) findViewById(R.id.m_ibLeft);
		// m_ibLeft is the header's left button; it is hidden here and never given a listener.
		hiddenButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.mytitleText);
		zhOnlyLayout = (RelativeLayout) findViewById(R.id.layout_zh_only);
		faqLayout = (RelativeLayout) findViewById(R.id.layout_02);
		faqLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) findViewById(R.id.layout_03);
		feedbackLayout.setOnClickListener(this);
		settingLayout = (RelativeLayout) findViewById(R.id.layout_10);
		settingLayout.setOnClickListener(this);
		faqLayout = (RelativeLayout) findViewById(R.id.layout_02);
		faqLayout.setOnClickListener(this);
		optionLayoutOne = (RelativeLayout) findViewById(R.id.layout_12);
		optionLayoutOne.setOnClickListener(this);
		mediaSettingsLayout = (RelativeLayout) findViewById(R.id.layout_09);
		mediaSettingsLayout.setOnClickListener(this);
		historySettingLayout = (RelativeLayout) findViewById(R.id.layout_11);
		historySettingLayout.setOnClickListener(this);
		clickableLayout = (RelativeLayout) findViewById(R.id.layout_01);
		findViewById(R.id.item_02);
		findViewById(R.id.item_03);
		findViewById(R.id.item_04);
		findViewById(R.id.layout_power_saving).setOnClickListener(this);
		clickableLayout.setOnClickListener(this);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.layout_04);
		aboutUsLayout.setOnClickListener(this);
		downloadTvLayout = (RelativeLayout) findViewById(R.id.layout_06);
		downloadTvLayout.setOnClickListener(this);
		// Hidden for now; the language check below sets its final visibility, so it shows only for
		// "zh".
		downloadTvLayout.setVisibility(View.GONE);
		arrowButtonOne = (ImageButton) findViewById(R.id.arrow_button_01);
		arrowButtonThree = (ImageButton) findViewById(R.id.arrow_button_04);
		arrowButtonTwo = (ImageButton) findViewById(R.id.arrow_button_02);
		arrowButtonFour = (ImageButton) findViewById(R.id.arrow_button_05);
		// Four arrow icons swap between dark and light drawables, chosen once at creation and not
		// updated if the theme changes while the screen is open.
		if(ThemeManager.isDarkMode()){
			arrowButtonOne.setBackgroundResource(R.drawable.navigation_more_dark);
			arrowButtonThree.setBackgroundResource(R.drawable.navigation_more_dark);
			arrowButtonTwo.setBackgroundResource(R.drawable.navigation_more_dark);
			arrowButtonFour.setBackgroundResource(R.drawable.navigation_more_dark);
		}else{
			arrowButtonOne.setBackgroundResource(R.drawable.navigation_more);
			arrowButtonThree.setBackgroundResource(R.drawable.navigation_more);
			arrowButtonTwo.setBackgroundResource(R.drawable.navigation_more);
			arrowButtonFour.setBackgroundResource(R.drawable.navigation_more);
		}
		// Reads context, which onCreate sets through setContext before calling initViews. Only the
		// exact string "zh" shows zhOnlyLayout and downloadTvLayout; any other value, such as
		// "en", hides both.
		String languageType = ThemeManager.getInstance().getLanguage(context);
		if (languageType.equals("zh")) {
			zhOnlyLayout.setVisibility(View.VISIBLE);
			downloadTvLayout.setVisibility(View.VISIBLE);
		} else {
			zhOnlyLayout.setVisibility(View.GONE);
			downloadTvLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Every registered row reaches this method; ids without a case, including layout_01,
		// layout_10 and layout_12, fall to default and do nothing here.
		switch (v.getId()) {
		case R.id.layout_02:
			startActivity(new Intent(context, FAQActivity.class));
			break;
		case R.id.layout_03:
			startActivity(new Intent(context, FeedBackActivity.class));
			break;
		case R.id.layout_04:
			startActivity(new Intent(context, AboutUsActivity.class));
			break;
		case R.id.layout_06:
			startActivity(new Intent(context, DownloadTvActivity.class));
			break;
		case R.id.layout_09:
			startActivity(new Intent(context, MediaSettingsActivity.class));
			break;
		case R.id.layout_11:
			startActivity(new Intent(context, HistorySettingActivity.class));
			break;
		case R.id.layout_power_saving:
			// Created once and reused, so repeated taps do not build a new dialog each time.
			if (infoDialog == null) {
				infoDialog = new PowerSavingDialog(context);
			}
			// The isShowing check keeps a second tap from calling show on a dialog that is already
			// visible.
			if (!infoDialog.isShowing()) {
				infoDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_settings_lite);
		// Must come before initViews, because the language lookup and every Intent in onClick use
		// context.
		setContext(this);
		ThemeManager.getInstance().setStatusBarColor(this, R.color.status_bar_color);
		StatusBarHelper.setLightStatusBar(this);
		ActivityMessenger.showMessage(TAG, this);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here dismisses a visible dialog before its activity is destroyed, and
		// clearing the field makes the next tap build a fresh dialog.
		if (infoDialog != null) {
			infoDialog.cancel();
			infoDialog = null;
		}
	}

	/**
	 * onPause, onResume and onStart only call super and add no behaviour.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

}
