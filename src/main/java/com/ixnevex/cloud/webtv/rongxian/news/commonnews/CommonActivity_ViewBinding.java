/*
 * Binds CommonActivity's fields to views in a layout through ButterKnife. The constructor finds
 * each required view by id in source, casts it to the field's type and stores it on target. Five
 * clickable views also get a debouncing listener that forwards to target.onClick, and their
 * references are kept in the view fields. unbind() then nulls every target field, removes those
 * five listeners and drops target. It may run only once, because a second call finds target null
 * and throws.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qinanyu.bannerview.view.SimpleBannerView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CommonActivity_ViewBinding<T extends CommonActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null, which also marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each of these five fields keeps one click-wired view so unbind() can remove the listener it
   * was given.
   */
  private View view2131820908;

  private View view2131820909;

  private View view2131820910;

  private View view2131820913;

  private View view2131820905;

  @UiThread
  public CommonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", EditBottomBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.origin = Utils.findRequiredViewAsType(source, R.id.origin, "field 'origin'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    target.topAdv = Utils.findRequiredViewAsType(source, R.id.top_adv, "field 'topAdv'", SimpleBannerView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.shareTxt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'shareTxt'", TextView.class);
    // The lookup and the cast are split here so the untyped view stays in view and can get a
    // listener and be kept for unbind().
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onClick'");
    target.shareWechat = Utils.castView(view, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    view2131820908 = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same target.onClick, so that method must tell the views
        // apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_circle, "field 'shareCircle' and method 'onClick'");
    target.shareCircle = Utils.castView(view, R.id.share_circle, "field 'shareCircle'", TextView.class);
    view2131820909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", TextView.class);
    view2131820910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomAdv = Utils.findRequiredViewAsType(source, R.id.bottom_adv, "field 'bottomAdv'", SimpleBannerView.class);
    target.extendLv = Utils.findRequiredViewAsType(source, R.id.extend_lv, "field 'extendLv'", MyListView.class);
    target.extendLayout = Utils.findRequiredViewAsType(source, R.id.extend_layout, "field 'extendLayout'", LinearLayout.class);
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentLv'", MyListView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    // The "more" text view is wired for clicks in the same way as the share buttons.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    view2131820913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout' and method 'onClick'");
    // praiseLayout is cast to RelativeLayout, so the layout must declare that id with that type or
    // binding fails.
    target.praiseLayout = Utils.castView(view, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
    view2131820905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last lookup. Any missing id above stops the constructor before this point, leaving
    // earlier fields set and later ones null.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottombar = null;
    target.title = null;
    target.origin = null;
    target.publishDate = null;
    target.scan = null;
    target.topAdv = null;
    target.summary = null;
    target.videoPlayer = null;
    target.webLayout = null;
    target.shareTxt = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.bottomAdv = null;
    target.extendLv = null;
    target.extendLayout = null;
    target.commentLv = null;
    target.commentLayout = null;
    target.more = null;
    target.loadMask = null;
    target.praiseNum = null;
    target.praiseLayout = null;
    target.webview = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131820908.setOnClickListener(null);
    view2131820908 = null;
    view2131820909.setOnClickListener(null);
    view2131820909 = null;
    view2131820910.setOnClickListener(null);
    view2131820910 = null;
    view2131820913.setOnClickListener(null);
    view2131820913 = null;
    view2131820905.setOnClickListener(null);
    view2131820905 = null;

    // Cleared last, so a failure in the steps above leaves target set.
    this.target = null;
  }
}
