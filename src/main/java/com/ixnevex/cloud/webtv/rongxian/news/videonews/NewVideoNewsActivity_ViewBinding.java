/*
 * Connects the activity's @BindView fields to views in a layout: the constructor looks up each id
 * in source and assigns it, and unbind sets them back to null. findRequiredViewAsType requires
 * each view to exist and have the declared type, so a missing or mistyped view fails at bind time
 * rather than at first use. target is held only until unbind clears it.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.player.MyVideoPlayer;

public class NewVideoNewsActivity_ViewBinding<T extends NewVideoNewsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewVideoNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videonewsLoadmask = Utils.findRequiredViewAsType(source, R.id.videonews_loadmask, "field 'videonewsLoadmask'", LoadingLayout.class);
    target.videonewsMyVideo = Utils.findRequiredViewAsType(source, R.id.videonews_myVideo, "field 'videonewsMyVideo'", MyVideoPlayer.class);
    target.mVideoNewsTitle = Utils.findRequiredViewAsType(source, R.id.video_news_title, "field 'mVideoNewsTitle'", TextView.class);
    target.mVideoNewsTime = Utils.findRequiredViewAsType(source, R.id.video_news_time, "field 'mVideoNewsTime'", TextView.class);
    target.mVideoNewsSummary = Utils.findRequiredViewAsType(source, R.id.video_news_summary, "field 'mVideoNewsSummary'", TextView.class);
    target.mVideoNewsLook = Utils.findRequiredViewAsType(source, R.id.video_news_look, "field 'mVideoNewsLook'", TextView.class);
    target.mRecommendNewsListView = Utils.findRequiredViewAsType(source, R.id.video_recommend_listview, "field 'mRecommendNewsListView'", ListView.class);
    target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", EditBottomBar.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", LinearLayout.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videonewsLoadmask = null;
    target.videonewsMyVideo = null;
    target.mVideoNewsTitle = null;
    target.mVideoNewsTime = null;
    target.mVideoNewsSummary = null;
    target.mVideoNewsLook = null;
    target.mRecommendNewsListView = null;
    target.bottombar = null;
    target.expandLayout = null;
    target.author = null;

    // Dropping target after the fields are cleared is what lets the check above catch a repeat
    // call.
    this.target = null;
  }
}
