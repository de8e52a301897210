/*
 * Picks a page title and URL from whichever intent extra is present, testing them in a fixed
 * order: advertise, link, city, then the plain title and adv strings. It makes LinkFragment with
 * them the whole content view and lets back presses walk the web history first. The advert branch,
 * and a plain item with a non-empty id, also send a count request through LinkPresenter.
 */
package com.ixnevex.cloud.webtv.rongxian.link;

import android.os.Bundle;

import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.link.fragment.LinkFragment;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

/**
 * Web page of a link, ad or menu item: hosts LinkFragment and counts the ad or news click.
 */
public class LinkActivity extends BaseActivity implements LinkContract.LinkView {
    private LinkContract.LinkPresenter mPresenter;
    private LinkFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built around this view and started. The fragment appears only once init
        // runs, and nothing in this class calls init itself.
        mPresenter = new LinkPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        // Precondition: the intent must carry extras, because the bundle is used below without a
        // null check.
        Bundle bundle = getIntent().getExtras();
        String title;
        String url;
        // Keys are tested in this order, so an intent carrying several of them uses the first one
        // that matches.
        if (bundle.containsKey("advertise")) {
            AdvertiseBean bean = (AdvertiseBean) bundle.getSerializable("advertise");
            title = bean.getTitle();
            url = bean.getUrl();
            mPresenter.advCount(String.valueOf(bean.getId()));
        } else if (bundle.containsKey("link")) {
            HomeBean.SecMenus bean = (HomeBean.SecMenus) bundle.getSerializable("link");
            title = bean.getMenuName();
            url = bean.getUrl();
        } else if (bundle.containsKey("city")) {
            CityBean.MenuItems.MenuItem bean = (CityBean.MenuItems.MenuItem) bundle.getSerializable("city");
            title = bean.getItemName();
            url = bean.getItemUrl();
        } else {
            // In the fallback case the URL is read from the "adv" string extra, not from "url".
            title = bundle.getString("title");
            url = bundle.getString("adv");
            if (StringUtils.isNotEmpty(bundle.getString("id"))) {
                mPresenter.newsDetailCountHttpInvoke(bundle.getString("id"));
            }
        }
        mFragment = LinkFragment.newInstance(title, url);
        // Replacing android.R.id.content makes the fragment the activity's entire content, so no
        // layout is set here.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history. The activity closes only when there is no
        // fragment or no page left to go back to.
        if (mFragment == null || !mFragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(LinkContract.LinkPresenter presenter) {
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }
}
