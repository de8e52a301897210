package com.ixnevex.cloud.webtv.rongxian.town;

import android.content.Context;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * Grid of government-affairs sections: logo over name.
 */
public class TownRecycleGridAdapter extends TownRecycleAdapter {
    public TownRecycleGridAdapter(Context context) {
        // Only the row layout differs; it must hold item_town_name and item_town_logo.
        super(context, R.layout.item_town_grid);
    }
}
