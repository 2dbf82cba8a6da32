/*
 * Pager adapter over two parallel lists, kept by reference and not copied. The page count comes
 * from fragments alone, while getPageTitle reads titles at the same index. For that reason titles
 * needs at least as many entries as fragments.
 */
package com.zalsalia.fireworksphone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager pages made of the given fragment instances, titled by the given titles (same order).
 */
public class FragmentWithViewpagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public FragmentWithViewpagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The stored instance itself is returned. FragmentPagerAdapter asks for it only when no
        // fragment exists yet for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
