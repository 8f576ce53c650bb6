/*
 * Pages a fixed list of ready-made views in a ViewPager and uses each view itself as its page key.
 * instantiateItem adds the view at a position to the pager and returns it. isViewFromObject
 * matches by identity, and destroyItem removes that same view again.
 */
package com.fennolor.fastscreen.phone.fun.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GuideViewPageAdapter extends PagerAdapter {
    protected Context mContext;
    private List<?> mList = null;

    public GuideViewPageAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pViewPager = ((ViewPager) container);
        // Every list entry must be a View, or these casts throw ClassCastException.
        pViewPager.removeView((View) mList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView((View) mList.get(position));

        return mList.get(position);
    }
}
