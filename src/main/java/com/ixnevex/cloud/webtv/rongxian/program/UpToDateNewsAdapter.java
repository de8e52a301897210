/*
 * Shows each latest-news item in the same item_program cell that ProgramAdapter uses, with its
 * title as the text and its logo as the cover. Binding is left to TitleCoverAdapter.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import android.content.Context;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;

/**
 * Grid of a program's latest news: cover and title.
 */
public class UpToDateNewsAdapter extends TitleCoverAdapter<UpToDateNewsBean> {
    public UpToDateNewsAdapter(Context context) {
        super(context, R.layout.item_program, R.id.item_program_title, R.id.item_program_cover);
    }

    @Override
    protected String getTitle(UpToDateNewsBean item) {
        return item.getTitle();
    }

    @Override
    protected String getCover(UpToDateNewsBean item) {
        return item.getLogo();
    }
}
