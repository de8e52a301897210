/*
 * ButterKnife binding for CatchNewsActivity: the constructor looks up each @BindView id in the
 * source view and assigns it, with a type check, to the matching field of the target. unbind
 * clears those fields and drops the target, so the binding can be undone only once.
 */
package com.ixnevex.cloud.webtv.rongxian.news.catchnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyListView;
import com.ixnevex.cloud.webtv.rongxian.view.MyWebView;

public class CatchNewsActivity_ViewBinding<T extends CatchNewsActivity> implements Unbinder {
  /**
   * Held until unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public CatchNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The "Required" lookup fails with the quoted field name if the layout lacks the id or the
    // view has another type.
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditBottomBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.catchWeb = Utils.findRequiredViewAsType(source, R.id.catch_web, "field 'catchWeb'", MyWebView.class);
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentLv'", MyListView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.catchRefresh = Utils.findRequiredViewAsType(source, R.id.catch_refresh, "field 'catchRefresh'", SmartRefreshLayout.class);
    target.catchLayout = Utils.findRequiredViewAsType(source, R.id.catch_layout, "field 'catchLayout'", LoadingLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentEdit = null;
    target.title = null;
    target.catchWeb = null;
    target.commentLv = null;
    target.commentLayout = null;
    target.mScrollView = null;
    target.catchRefresh = null;
    target.catchLayout = null;
    target.rootLayout = null;

    this.target = null;
  }
}
