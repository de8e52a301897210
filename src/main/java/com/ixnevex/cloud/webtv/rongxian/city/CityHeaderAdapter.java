/*
 * Feeds city-page top-menu entries to the shared TitleCoverAdapter grid. It passes a cell layout
 * and two view ids to the base class, and answers the getTitle and getCover hooks with each
 * entry's menu name and menu image.
 */
package com.ixnevex.cloud.webtv.rongxian.city;

import android.content.Context;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.program.TitleCoverAdapter;

/**
 * Grid of the city tab's top menus: icon and name.
 */
public class CityHeaderAdapter extends TitleCoverAdapter<CityBean.TopMenus> {
    public CityHeaderAdapter(Context context) {
        super(context, R.layout.item_city_gridview_typetwo, R.id.item_city_nametwo, R.id.item_city_irontwo);
    }

    @Override
    protected String getTitle(CityBean.TopMenus item) {
        return item.getMenuName();
    }

    @Override
    protected String getCover(CityBean.TopMenus item) {
        return item.getMenuImg();
    }
}
