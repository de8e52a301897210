// Stand-in for the qinanyu bannerview library's SimpleHolder: builds and fills one banner page.
package com.qinanyu.bannerview.holder;

import android.content.Context;
import android.view.View;

public interface SimpleHolder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
