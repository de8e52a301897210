/*
 * Resolves sixteen views of the VideoComment layout by id in the constructor and assigns them to
 * the activity's fields; unbind clears every one of them and the target. They include the video
 * header icon and texts, the comment count bar, a scroll view holding the comment list, two
 * loading layouts, a refresh layout and the bottom comment editor. Each lookup throws with the
 * field's name if its id is absent or the view has another type, so every listed id must exist in
 * the layout. unbind may run only once.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the annotated views of VideoComment and clears them on unbind.
 */
public class VideoComment_ViewBinding<T extends VideoComment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoComment_ViewBinding(T target, View source) {
    this.target = target;

    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemPlaytime = Utils.findRequiredViewAsType(source, R.id.item_playtime, "field 'itemPlaytime'", TextView.class);
    target.itemPlaynum = Utils.findRequiredViewAsType(source, R.id.item_playnum, "field 'itemPlaynum'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.usercommentTitle = Utils.findRequiredViewAsType(source, R.id.usercomment_title, "field 'usercommentTitle'", TextView.class);
    target.usercommentCount = Utils.findRequiredViewAsType(source, R.id.usercomment_count, "field 'usercommentCount'", TextView.class);
    target.usercommentBottomline = Utils.findRequiredViewAsType(source, R.id.usercomment_bottomline, "field 'usercommentBottomline'", ImageView.class);
    target.commentLayoutLocation = Utils.findRequiredViewAsType(source, R.id.comment_layout_location, "field 'commentLayoutLocation'", RelativeLayout.class);
    // commentLv must be declared in the layout as the project's MyListView class for this typed
    // lookup to succeed.
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentLv'", MyListView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.mScroll, "field 'mScroll'", ScrollView.class);
    // Two LoadingLayouts are bound, commentLayout here and detailLayout below, each under its own
    // id, so the comment state and the detail state can be shown separately.
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LoadingLayout.class);
    target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", SmartRefreshLayout.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", LoadingLayout.class);
    target.commentCountRl = Utils.findRequiredViewAsType(source, R.id.comment_count_rl, "field 'commentCountRl'", LinearLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemIcon = null;
    target.itemTitle = null;
    target.itemPlaytime = null;
    target.itemPlaynum = null;
    target.rootLayout = null;
    target.usercommentTitle = null;
    target.usercommentCount = null;
    target.usercommentBottomline = null;
    target.commentLayoutLocation = null;
    target.commentLv = null;
    target.mScroll = null;
    target.commentLayout = null;
    target.commentRefresh = null;
    target.detailLayout = null;
    target.commentCountRl = null;
    target.commentEdit = null;

    // After this the binder holds no references, and a further unbind throws.
    this.target = null;
  }
}
