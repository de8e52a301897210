// Stand-in for SmartRefreshLayout's ClassicsHeader: a text line showing "下拉刷新" or "正在刷新...".
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.StateView;

public class ClassicsHeader extends StateView {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Text only, while the library's header also shows an arrow, a spinner and the last update
     * time.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉刷新", "正在刷新...");
    }
}
