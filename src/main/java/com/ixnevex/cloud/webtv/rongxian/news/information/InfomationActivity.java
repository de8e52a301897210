/*
 * Loads the sections of one menu and shows each as a tab backed by its own news page. init reads
 * the menu id, menu type and title from the launch extras and asks the presenter for sections. The
 * presenter answers through setSectionData or the empty, error, loading and message callbacks,
 * which move the loading layout between its states. Each successful load builds a new fragment
 * list and adapter and replaces the old ones on the pager.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.SectionBean;
import com.ixnevex.cloud.webtv.rongxian.news.information.adapter.InfomationPageAdapter;
import com.ixnevex.cloud.webtv.rongxian.news.information.fragment.NewsFragment;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class InfomationActivity extends BaseActivity implements InfomationContract.View{
    @BindView(R.id.load_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    private InfomationPageAdapter mViewPageadapter;
    private List<Fragment> mFragmentList;
    /**
     * Sections from the last successful load; section i matches fragment i and page i.
     */
    private List<SectionBean> mList;
    private int mMenuId;//父级菜单栏目id
    /**
     * Sent with the menu id on every section request; it stays 0 when no extras arrive.
     */
    private int mMenuType;
    private InfomationPresenter mInfomationPresenter;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state stops the support FragmentManager from restoring old
        // section pages on recreation, because setSectionData builds them fresh.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation);
        // The status bar is translucent from API 19. From API 23 it also gets dark icons, with
        // content laid out behind the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Must run after setContentView and before init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        Bundle bundle = getIntent().getExtras();
        // Without extras, the menu id and type stay 0 and the title stays null, so the default
        // heading is used.
        if(bundle!=null) {
            mMenuId = bundle.getInt("menuId");
            mMenuType=bundle.getInt("menuType");
            title= bundle.getString("title");

        }
        if(StringUtils.isEmpty(title)){
            mTitle.setText("资讯");
        }else{
            mTitle.setText(title);
        }
        mInfomationPresenter=new InfomationPresenter(this);
        // All three callbacks are empty; switching pages from a tab comes from setupWithViewPager.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tapping the loading layout repeats the same request with the same site id literal and
        // menu values.
        mLoadingLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfomationPresenter.getSectionData("171",mMenuId,mMenuType);
            }
        });
        mInfomationPresenter.getSectionData("171",mMenuId,mMenuType);
    }
    @Override
    public void setPresenter(InfomationContract.Presenter presenter) {

    }

    @Override
    public void setSectionData(List<SectionBean> sectionsData) {
        mList=sectionsData;
        mFragmentList=new ArrayList<>();
        // One NewsFragment is created per section, keyed by the section id as a string. For
        // example, ids 12 and 15 give fragments for "12" and "15" in that order.
        for(int i=0;i<mList.size();i++){
            mFragmentList.add(NewsFragment.newInstance(mList.get(i).getSectionId()+""));
        }
        mViewPageadapter=new InfomationPageAdapter(getSupportFragmentManager(),mFragmentList);
        mViewPageadapter.setData(mList);
        mViewPager.setAdapter(mViewPageadapter);
        // Keeps up to four pages on each side of the current one alive instead of rebuilding them
        // while swiping.
        mViewPager.setOffscreenPageLimit(4);
        // Four or fewer tabs share the width evenly, while five or more scroll; for example, 6
        // sections give a scrollable strip.
        if(mList.size()<=4){
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else{
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Called after setAdapter so the tabs are generated from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPageadapter.notifyDataSetChanged();

        // Switches from the loading or state view to the pager only once the tabs exist.
        mLoadingLayout.showContent();
    }

    @Override
    public void showEmityView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showErrorView() {
    mLoadingLayout.showState();
    }

    @Override
    public void showPre() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
