/*
 * Feeds a fragment pager whose pages come from a list of fragments, while the page count and tab
 * titles come from a separate section list that is set later.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnevex.cloud.webtv.rongxian.entity.SectionBean;

import java.util.List;

public class InfomationPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragment;
    private List<SectionBean> data;

    public InfomationPageAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        mFragment = data;
    }

    /**
     * Must be called before the pager asks for a count or title, since both read this list.
     */
    public void setData(List<SectionBean> sectionsData) {
        data = sectionsData;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getSectionName();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        // The fragment list needs at least this many entries for getItem to succeed.
        return data.size();
    }
}
