package com.fennolor.fastscreen.phone.fun.chests;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.common.base.AppBasev4Fragment;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.chests.aboutus.AboutUsActivity;
import com.fennolor.fastscreen.phone.fun.chests.faq.FAQActivity;
import com.fennolor.fastscreen.phone.fun.chests.feedback.FeedBackActivity;

import java.util.Locale;

/**
 * <b>Summary: </b> ViewPagerChestsFragmentParent <br/>
 * <b>Extend objects: </b> ViewPagerChestsFragmentParent extends AppBasev4Fragment implements OnClickListener <br/>
 */
public class ViewPagerChestsFragmentParent extends AppBasev4Fragment implements View.OnClickListener {
	/**
	 * re_update and re_screenshot get click listeners but onClick has no case for them, so tapping
	 * them does nothing.
	 */
	protected RelativeLayout re_contain, re_screenshot, re_feedback, re_update, re_faq, re_down, re_aboutour;
	private View v_down;
	private static final int UPDATE_APP_CHECK_SUCCESS = 1;
	private static final int UPDATE_APP_CHECK_FAILURE = 0;
	public boolean isupdate = false;
	protected static String mPageName = ViewPagerChestsFragmentParent.class.getSimpleName();

	/**
	 * @Title: onCreateView
	 * @Description: Please see {@link android.app.Activity}. <br/>
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setRootView(inflater.inflate(R.layout.viewpager_chests_fragment_parent, container, false));
		setContext(getActivity());
		initViews();
		initData();
		return rootView;
	}

	/**
	 * @Title: onStart
	 * @Description: Please see {@link android.app.Activity}. <br/>
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * @Title: setRootView
	 * @Description: Stores the inflated root view. <br/>
	 * @param rootView
	 */
	@Override
	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * @Title: setContext
	 * @Description: Please see {@link Context}. <br/>
	 * @param context
	 */
	@Override
	protected void setContext(Context context) {
		this.context = context;
	}

	private TextView textview_titlebar_content;

	/**
	 * @Title: initViews
	 * @Description: Looks up the views and hides entries that do not apply to the current locale. <br/>
	 */
	@Override
	protected void initViews() {
		textview_titlebar_content = (TextView) rootView.findViewById(R.id.textview_titlebar_content);
		textview_titlebar_content.setText(R.string.text_top_tab_app);
		re_contain = (RelativeLayout) rootView.findViewById(R.id.re_contain);
		re_faq = (RelativeLayout) rootView.findViewById(R.id.re_faq);
		re_faq.setOnClickListener(this);
		re_feedback = (RelativeLayout) rootView.findViewById(R.id.re_feedback);
		re_feedback.setOnClickListener(this);
		re_update = (RelativeLayout) rootView.findViewById(R.id.re_update);
		re_update.setOnClickListener(this);
		re_screenshot = (RelativeLayout) rootView.findViewById(R.id.re_screenshot);
		re_screenshot.setOnClickListener(this);
		re_faq = (RelativeLayout) rootView.findViewById(R.id.re_faq);
		re_faq.setOnClickListener(this);
		re_down = (RelativeLayout) rootView.findViewById(R.id.re_down);
		v_down = (View) rootView.findViewById(R.id.v_down);
		// The download entry shows for any language ending in "zh", so zh_TW and zh_HK show it
		// too.
		if (!isZh()) {
			re_down.setVisibility(View.GONE);
			v_down.setVisibility(View.GONE);
		}
		// The FAQ entry needs an exact zh_CN default locale, which is stricter than isZh and reads
		// the JVM default rather than the resource configuration.
		String language_region = Locale.getDefault().toString();
		if (!Locale.CHINA.toString().equals(language_region)) {
			re_faq.setVisibility(View.GONE);
		}
		re_down.setOnClickListener(this);
		re_aboutour = (RelativeLayout) rootView.findViewById(R.id.re_aboutour);
		re_aboutour.setOnClickListener(this);

	}

	@Override
	protected void initData() {

	}

	/**
	 * Returns "" when the package lookup fails, so callers cannot tell a failure from an empty
	 * version name.
	 */
	public String getVersion() {
		try {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
			return pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * @Title: onResume
	 * @Description: Please see {@link android.app.Activity}. <br/>
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * @Title: onPause
	 * @Description: Please see {@link android.app.Activity}. <br/>
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * @Title: onClick
	 * @Description: Please see {@link View.OnClickListener}. <br/>
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Ids with no case fall through and start no activity.
		Intent pIntent = null;
		switch (v.getId()) {
		case R.id.re_aboutour:
			pIntent = new Intent(context, AboutUsActivity.class);
			startActivity(pIntent);

			break;
		case R.id.re_faq:
			pIntent = new Intent(context, FAQActivity.class);
			startActivity(pIntent);
			break;
		case R.id.re_feedback:
			pIntent = new Intent(context, FeedBackActivity.class);
			startActivity(pIntent);
			break;
		}
	}

	private boolean isZh() {
		// Configuration.locale is the first resource locale; on newer platforms the list of
		// locales may hold more.
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}
}
