/*
 * Shows each program section as an item_program cell, with the section name as the title and the
 * section cover as the image. TitleCoverAdapter does the binding.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import android.content.Context;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;

/**
 * Grid of a program's sections: cover and name.
 */
public class ProgramAdapter extends TitleCoverAdapter<ProgramBean> {
    public ProgramAdapter(Context context) {
        super(context, R.layout.item_program, R.id.item_program_title, R.id.item_program_cover);
    }

    @Override
    protected String getTitle(ProgramBean item) {
        return item.getSectionName();
    }

    @Override
    protected String getCover(ProgramBean item) {
        return item.getSectionCover();
    }
}
