/*
 * Runs a first-launch guide. onCreate reads the "isfirstuseapp" flag from the "FirstUse"
 * preferences, and if the flag is false it opens HomeActivity straight away. Otherwise initViews
 * picks nonChinese from the locale language, and initData uses that flag to build one
 * background-image page per drawable, each page with a skip button, plus one indicator dot per
 * page. Reaching the last page sends message 1 to jumpHandler after 500 ms. That message, like the
 * skip button, calls finishGuide, which clears the flag and opens HomeActivity, so later launches
 * skip the guide.
 */
package com.fennolor.fastscreen.phone.fun.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import com.apps.base.utils.ActivityMessenger;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.home.HomeActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    /**
     * Passed to ActivityMessenger.showMessage in onCreate.
     */
    public static String TAG = GuideActivity.class.getSimpleName();

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private ImageButton skipButton;
    private ArrayList<View> pageViews;
    private ArrayList<Integer> imageResIds;
    private LinearLayout indicatorLayout;
    /**
     * The starting 4 is replaced in initData by imageResIds.size(), which is 3 in both branches,
     * so the pager, the dots and the last-page test all use 3.
     */
    private int pageCount = 4;
    private LayoutInflater inflater;
    /**
     * Set in initViews, so initViews must run before initData, which picks the image set from it.
     */
    private boolean nonChinese = false;

    @SuppressLint("HandlerLeak")
    protected Handler jumpHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    finishGuide();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of true makes a missing key count as a first launch; returning before
        // setContentView means no guide layout is ever inflated.
        if (!getSharedPreferences("FirstUse", MODE_PRIVATE).getBoolean("isfirstuseapp", true)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_guide);
        ThemeManager.getInstance().applyTheme(this, R.color.login_bg_major);
        StatusBarHelper.setLightStatusBar(this);
        setContext(this);
        ActivityMessenger.showMessage(TAG, this);
        initViews();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initData() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageResIds = new ArrayList<Integer>();
        if(nonChinese){
            indicatorLayout.setVisibility(View.VISIBLE);
            imageResIds.add(R.drawable.auto_move_login_1);
            imageResIds.add(R.drawable.auto_move_login_3);
            imageResIds.add(R.drawable.auto_move_login_2);
            // Both branches add three images, so pageCount becomes 3 either way.
            pageCount = imageResIds.size();
        } else {
            imageResIds.add(R.drawable.cn_guide1);
            imageResIds.add(R.drawable.cn_guide3);
            imageResIds.add(R.drawable.cn_guide2);
            pageCount = imageResIds.size();
        }
        pageViews = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            // A null root with attachToRoot false returns a view with no parent, so
            // GuidePagerAdapter can later add it to the ViewPager.
            View view = inflater.inflate(R.layout.item_guide, null, false);
            RelativeLayout guideLayout =  view.findViewById(R.id.item_guide_layout);
            // The field is overwritten on each loop, but each page's own button still gets its own
            // listener.
            skipButton =  view.findViewById(R.id.item_guide_skip);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishGuide();
                }
            });
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha; a 1080x1920 image
            // then takes about 4.1 MB instead of about 8.3 MB.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Both purgeable flags are deprecated in BitmapFactory.Options, and newer Android
            // releases ignore them.
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bm = BitmapFactory.decodeStream(getResources().openRawResource(imageResIds.get(i)), null, options);
            @SuppressWarnings("deprecation")
            BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
            guideLayout.setBackgroundDrawable(bd);
            pageViews.add(view);
        }
        pagerAdapter = new GuidePagerAdapter(context, pageViews);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {     //页面停留的函数，这里通过arg0去增加指示器ImageView 的背景
                // Turns every dot grey, then marks the selected one; getChildAt(arg0) relies on
                // there being one dot per page, as the loop below adds.
                int count = indicatorLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_grey);
                }
                indicatorLayout.getChildAt(arg0).setBackgroundResource(R.drawable.dot_blue);
                // With 3 pages the last index is 2, so landing on page 2 ends the guide half a
                // second later.
                if (arg0 == pageCount - 1) { //如果是最后一页
                    jumpHandler.sendEmptyMessageDelayed(1, 500);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // 设置指示器
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, while the size below is converted from dp.
        linearParams.setMargins(18, 0, 18, 0);
        for (int i = 0; i < imageResIds.size(); i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.dot_blue);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_grey);
            }
            // One LayoutParams instance is shared by all dots, and each gets the same 9 dp square.
            linearParams.width = dpToPx(this,9);
            linearParams.height = dpToPx(this,9);
            imageView.setLayoutParams(linearParams);
            indicatorLayout.addView(imageView);
        }
    }

    public int dpToPx(Context context, float dp) {
        float in_density1 = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 9 dp gives
        // 24.75 + 0.5 = 25.25, which becomes 25.
        return (int) (dp * in_density1 + 0.5f);
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.activity_guide_indicator);
        String name = getResources().getConfiguration().locale.getLanguage();
        // Only a language code ending in "zh" counts as Chinese; for example "en" sets nonChinese
        // to true.
        nonChinese = !name.endsWith("zh");
        if(nonChinese){
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void finishGuide() {
        SharedPreferences sp = context.getSharedPreferences("FirstUse", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isfirstuseapp", false);
        // commit writes synchronously, so the flag is saved before HomeActivity starts.
        editor.commit();
        startActivity(new Intent(GuideActivity.this, HomeActivity.class));
        // Finishing removes the guide from the back stack, so Back from HomeActivity does not
        // return here.
        finish();
    }

}
