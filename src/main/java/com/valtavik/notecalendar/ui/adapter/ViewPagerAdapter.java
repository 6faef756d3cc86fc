/*
 * Serves the tab pages for a ViewPager from a title list and a fragment list that share index
 * order. The page count and the labels come from the titles, and getItem returns the fragment at
 * the same index. The fragments are handed in ready-made, so the adapter creates none itself.
 */
package com.valtavik.notecalendar.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * 选项卡标题列表
     */
    private List<String> tagList;
    ArrayList<Fragment> myFragment;
    public ViewPagerAdapter(FragmentManager fragmentManager, List<String> tagList,ArrayList<Fragment> myFragment) {
        super(fragmentManager);
        this.tagList = tagList;
        this.myFragment = myFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance already in the list rather than creating a new one, so the list
        // must hold an entry for every title index.
        return myFragment.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so a fragment list shorter than the title list fails in
        // getItem for the missing indices.
        return tagList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager reads these titles as the tab labels.
        return tagList.get(position);
    }
}
