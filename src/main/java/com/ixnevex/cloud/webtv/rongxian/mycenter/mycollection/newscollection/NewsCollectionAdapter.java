package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Empty placeholder adapter the list holds until the collection adapter replaces it.
 */
public class NewsCollectionAdapter extends ArrayAdapter<Object> {
    /**
     * Holds no items. simple_list_item_1 is only the row layout that ArrayAdapter requires.
     */
    public NewsCollectionAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
