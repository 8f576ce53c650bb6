package com.structure.androidlib.frame.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a copy of the given fragment list.
 */
public abstract class AbstractFragmentPagerAdapter extends FragmentStatePagerAdapter {
    protected ArrayList<Fragment> mList = new ArrayList<>();

    public AbstractFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
