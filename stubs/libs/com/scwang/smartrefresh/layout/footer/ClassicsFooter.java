// Stand-in for SmartRefreshLayout's ClassicsFooter: a text line showing "上拉加载更多" or "正在加载...".
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.StateView;

public class ClassicsFooter extends StateView {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    /**
     * Text only, while the library's footer also shows an arrow and a spinner.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, "上拉加载更多", "正在加载...");
    }
}
