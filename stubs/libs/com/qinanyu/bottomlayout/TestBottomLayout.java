// Stand-in for the qinanyu bottomlayout library's TestBottomLayout: the caption panel under a photo.
package com.qinanyu.bottomlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TestBottomLayout extends LinearLayout {
    private final TextView title, date, source, scan, page, content;

    public TestBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0x99000000);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = text(this, 17, 0);
        LinearLayout row = new LinearLayout(context);
        addView(row);
        date = text(row, 12, pad);
        source = text(row, 12, pad);
        scan = text(row, 12, pad);
        page = text(row, 12, 0);
        content = text(this, 14, 0);
    }

    private TextView text(LinearLayout parent, int sp, int rightMargin) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = rightMargin;
        parent.addView(view, params);
        return view;
    }

    public void setTtitle(String text) {
        title.setText(text);
    }

    public void setData(String text) {
        date.setText(text);
    }

    public void setSource(String text) {
        source.setText(text);
    }

    public void setScan(String text) {
        scan.setText(text);
    }

    public void setPage(String text) {
        page.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
