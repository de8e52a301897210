// Stand-in for SmartRefreshLayout's header/footer views: a line of text naming the idle or busy state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class StateView extends TextView {
    private final String idle, busy;

    public StateView(Context context, AttributeSet attrs, String idle, String busy) {
        super(context, attrs);
        this.idle = idle;
        this.busy = busy;
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(idle);
    }

    public void setBusy(boolean isBusy) {
        setText(isBusy ? busy : idle);
    }
}
