/*
 * Wires the six annotated view fields of ProgramActivity to their views by id and clears them
 * again. The constructor looks each view up in source and fails when one is missing or has the
 * wrong type; unbind nulls every field and then the target reference.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyGridView;

public class ProgramActivity_ViewBinding<T extends ProgramActivity> implements Unbinder {
    /**
     * Held only until unbind; null afterwards.
     */
    protected T target;

    @UiThread
    public ProgramActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.programGv = Utils.findRequiredViewAsType(source, R.id.program_gv, "field 'programGv'", MyGridView.class);
        target.newInfoGv = Utils.findRequiredViewAsType(source, R.id.new_info_gv, "field 'newInfoGv'", GridView.class);
        target.newsInformation = Utils.findRequiredViewAsType(source, R.id.news_information, "field 'newsInformation'", LinearLayout.class);
        target.programLoadmask = Utils.findRequiredViewAsType(source, R.id.program_loadmask, "field 'programLoadmask'", LoadingLayout.class);
        target.programRefresh = Utils.findRequiredViewAsType(source, R.id.program_refresh, "field 'programRefresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.programGv = null;
        target.newInfoGv = null;
        target.newsInformation = null;
        target.programLoadmask = null;
        target.programRefresh = null;

        this.target = null;
    }
}
