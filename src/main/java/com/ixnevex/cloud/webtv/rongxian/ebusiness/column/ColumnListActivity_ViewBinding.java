/*
 * Connects the four @BindView fields of ColumnListActivity to the views with those ids inside the
 * given root view. If a required view is missing or is of another type, binding fails. unbind()
 * clears those fields and the stored target, so a second unbind() call throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class ColumnListActivity_ViewBinding<T extends ColumnListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ColumnListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.columnTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'columnTitlebar'", TextView.class);
        target.columnLv = Utils.findRequiredViewAsType(source, R.id.column_lv, "field 'columnLv'", ListView.class);
        target.columnRefresh = Utils.findRequiredViewAsType(source, R.id.column_refresh, "field 'columnRefresh'", SmartRefreshLayout.class);
        target.columnLayout = Utils.findRequiredViewAsType(source, R.id.column_layout, "field 'columnLayout'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.columnTitlebar = null;
        target.columnLv = null;
        target.columnRefresh = null;
        target.columnLayout = null;

        this.target = null;
    }
}
