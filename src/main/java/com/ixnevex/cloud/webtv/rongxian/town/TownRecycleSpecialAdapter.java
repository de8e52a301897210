package com.ixnevex.cloud.webtv.rongxian.town;

import android.content.Context;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * List of special topics: large logo with name.
 */
public class TownRecycleSpecialAdapter extends TownRecycleAdapter {
    public TownRecycleSpecialAdapter(Context context) {
        // Only the row layout differs; it must hold item_town_name and item_town_logo.
        super(context, R.layout.item_town_special);
    }
}
