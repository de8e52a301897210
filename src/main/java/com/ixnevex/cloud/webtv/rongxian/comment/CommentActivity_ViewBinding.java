/*
 * Looks up the comment screen's views by id in a root view, assigns them to the activity's fields,
 * and clears them on unbind. Construction must happen before the activity touches any of these
 * fields. unbind nulls the same nine fields and drops the target, so calling it a second time
 * throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.rongxian.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.EditBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup: if the layout lacks the id or the view is of another class, ButterKnife
    // throws with the quoted field description in its message, so layout mismatches surface at
    // bind time.
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mtitle'", TextView.class);
    target.usercommentTitle = Utils.findRequiredViewAsType(source, R.id.usercomment_title, "field 'usercommentTitle'", TextView.class);
    target.usercommentCount = Utils.findRequiredViewAsType(source, R.id.usercomment_count, "field 'usercommentCount'", TextView.class);
    target.commentCountRl = Utils.findRequiredViewAsType(source, R.id.comment_count_rl, "field 'commentCountRl'", LinearLayout.class);
    target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", SmartRefreshLayout.class);
    target.usercommentRl = Utils.findRequiredViewAsType(source, R.id.usercomment_rl, "field 'usercommentRl'", RelativeLayout.class);
    target.commentDetailLoadmask = Utils.findRequiredViewAsType(source, R.id.comment_detail_loadmask, "field 'commentDetailLoadmask'", LoadingLayout.class);
    target.usercommentLv = Utils.findRequiredViewAsType(source, R.id.usercomment_lv, "field 'usercommentLv'", ListView.class);
    target.commentEditbar = Utils.findRequiredViewAsType(source, R.id.comment_editbar, "field 'commentEditbar'", EditBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target is the marker that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtitle = null;
    target.usercommentTitle = null;
    target.usercommentCount = null;
    target.commentCountRl = null;
    target.commentRefresh = null;
    target.usercommentRl = null;
    target.commentDetailLoadmask = null;
    target.usercommentLv = null;
    target.commentEditbar = null;

    // Clearing target last means the state check above only trips on a later call.
    this.target = null;
  }
}
