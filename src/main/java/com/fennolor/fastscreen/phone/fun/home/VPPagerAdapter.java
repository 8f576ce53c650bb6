/*
 * Feeds a list of fragments to a ViewPager through an inherited fragment pager adapter. It
 * remembers the last fragment created for each position, so callers can fetch the one on screen.
 * getItemPosition always answers POSITION_NONE, so after setData calls notifyDataSetChanged every
 * page is rebuilt from the new list.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.apps.base.common.data.AppGlobalData;
import com.structure.androidlib.frame.adapter.AbstractFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VPPagerAdapter extends AbstractFragmentPagerAdapter {

    public VPPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list);
    }

    private Map<Integer, Fragment> map=new HashMap<>();
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any exception from the base class is caught, and the method returns null, logging only
        // in debug builds.
        try {
           Fragment fragment= (Fragment) super.instantiateItem(container,position);
           map.put(position,fragment);
           return fragment;
        }catch (Exception e){
            if(AppGlobalData.ISDEBUG){
                Log.v("FastCast","java.lang.IllegalStateException运行异常");
            }
            return null;
        }
    }
    /**
     * Returns null for a position that was never instantiated or whose creation failed;
     * destroyItem removes no entries.
     */
    public Fragment getCurrentFragment(int CurrentItem){
       return map.get(CurrentItem);
    }


    public void setData(ArrayList<Fragment> list){
        // If either list is null the pages keep their old content, but notifyDataSetChanged still
        // runs.
        if(mList!=null&&list!=null){
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            if(AppGlobalData.ISDEBUG){
                Log.v("FastCast","数组越界");
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
