/*
 * Serves a fixed list of fragments to a ViewPager and takes the tab titles separately through
 * setData.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages of the teletext room, titled by position.
 */
public class TeleTextPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragment;
    private List<String> data;

    public TeleTextPageAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        mFragment = data;
    }

    /**
     * Must be called before the pager reads the adapter: getCount and getPageTitle use this list.
     * The page count equals the title count, so there must be at least as many fragments as
     * titles.
     */
    public void setData(List<String> titles) {
        data = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
