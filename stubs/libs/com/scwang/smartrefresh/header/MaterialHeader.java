// Stand-in for SmartRefreshHeader's MaterialHeader: a text line showing "下拉刷新" or "正在刷新...".
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.StateView;

public class MaterialHeader extends StateView {
    public MaterialHeader(Context context) {
        this(context, null);
    }

    /**
     * This stub shows text, unlike the library's spinning Material circle.
     */
    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉刷新", "正在刷新...");
    }
}
