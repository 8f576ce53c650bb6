/*
 * Feeds a ViewPager from one held fragment list that setFragments replaces whole. getCount and
 * getItem read that list, and getItemPosition tells the pager whether to rebuild its pages, based
 * on whether the last replacement changed the list size.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private int lastSize = 0;
    private boolean dataChanged = false;

    /**
     * Null leaves the current pages as they are. Only a size change marks pages for rebuilding:
     * swapping 3 fragments for 3 others keeps the existing pages, while going from 3 to 4 rebuilds
     * every page.
     */
    public void setFragments(List<Fragment> fragments) {
        if (fragments != null) {
            if (lastSize != fragments.size()) {
                lastSize = fragments.size();
                dataChanged = true;
            } else {
                dataChanged = false;
            }
            this.fragments.clear();
            this.fragments.addAll(fragments);
            notifyDataSetChanged();
        }
    }

    public FragmentListAdapter(FragmentManager fragmentManager) {
        // 1 selects the mode where only the current fragment is resumed.
        super(fragmentManager, 1);
        this.dataChanged = false;
        this.lastSize = 0;
        this.fragments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return (this.fragments != null) ? this.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        if (dataChanged) {
            return -2; // POSITION_NONE
        }
        return -1; // POSITION_UNCHANGED
    }
}
