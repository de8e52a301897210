/*
 * Fills the views of an OffLineCampaignActivity from a source view: a loading mask, poster, text
 * rows, a sign-up button, three album pictures, the comment list, an edit bar, the scroll
 * container and the layouts that group them. The constructor sets every field and unbind clears
 * the same fields in the same order. Any later view access goes through these fields, so they are
 * usable only between binding and unbind.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign;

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

/**
 * Binds the offline campaign views.
 */
public class OffLineCampaignActivity_ViewBinding<T extends OffLineCampaignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OffLineCampaignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The mask is a LoadingLayout, so the detail screen can switch between loading, empty and
    // content states over the whole page.
    target.campaigndetailMask = Utils.findRequiredViewAsType(source, R.id.campaigndetail_mask, "field 'campaigndetailMask'", LoadingLayout.class);
    target.campaigndetailPoster = Utils.findRequiredViewAsType(source, R.id.campaigndetail_poster, "field 'campaigndetailPoster'", ImageView.class);
    target.campaigndetailTitle = Utils.findRequiredViewAsType(source, R.id.campaigndetail_title, "field 'campaigndetailTitle'", TextView.class);
    target.campaigndetailTime = Utils.findRequiredViewAsType(source, R.id.campaigndetail_time, "field 'campaigndetailTime'", TextView.class);
    target.campaigndetailSummary = Utils.findRequiredViewAsType(source, R.id.campaigndetail_summary, "field 'campaigndetailSummary'", TextView.class);
    target.campaigndetailPerson = Utils.findRequiredViewAsType(source, R.id.campaigndetail_person, "field 'campaigndetailPerson'", TextView.class);
    target.campaigndetailAddress = Utils.findRequiredViewAsType(source, R.id.campaigndetail_address, "field 'campaigndetailAddress'", TextView.class);
    target.campaigndetaiSignUp = Utils.findRequiredViewAsType(source, R.id.campaigndetai_signUp, "field 'campaigndetaiSignUp'", TextView.class);
    // The album preview has exactly three fixed picture slots inside campaigndetailAlbumLl, not a
    // list.
    target.campaigndetailAlbumOne = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_one, "field 'campaigndetailAlbumOne'", ImageView.class);
    target.campaigndetailAlbumTwo = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_two, "field 'campaigndetailAlbumTwo'", ImageView.class);
    target.campaigndetailAlbumThree = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_three, "field 'campaigndetailAlbumThree'", ImageView.class);
    target.campaigndetailAlbumLl = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_ll, "field 'campaigndetailAlbumLl'", LinearLayout.class);
    // The comment list is a MyListView, sized to sit inside the ScrollView bound below, not a
    // plain ListView.
    target.campaginDetailCommentLv = Utils.findRequiredViewAsType(source, R.id.campagin_detail_comment_lv, "field 'campaginDetailCommentLv'", MyListView.class);
    target.offlineEditbar = Utils.findRequiredViewAsType(source, R.id.offline_editbar, "field 'offlineEditbar'", EditBottomBar.class);
    target.offlineDetailScroll = Utils.findRequiredViewAsType(source, R.id.offline_detail_scroll, "field 'offlineDetailScroll'", ScrollView.class);
    target.campaginDetailCommentLl = Utils.findRequiredViewAsType(source, R.id.campagin_detail_comment_ll, "field 'campaginDetailCommentLl'", LinearLayout.class);
    target.campaigndetailDetailRl = Utils.findRequiredViewAsType(source, R.id.campaigndetail_detail_rl, "field 'campaigndetailDetailRl'", RelativeLayout.class);
    target.campaginDetailLayout = Utils.findRequiredViewAsType(source, R.id.campagin_detail_layout, "field 'campaginDetailLayout'", RelativeLayout.class);
    // The title bar text is bound from the shared R.id.title id under the field name
    // campaigndetailTitlebar.
    target.campaigndetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'campaigndetailTitlebar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added there needs a matching line
    // here.
    target.campaigndetailMask = null;
    target.campaigndetailPoster = null;
    target.campaigndetailTitle = null;
    target.campaigndetailTime = null;
    target.campaigndetailSummary = null;
    target.campaigndetailPerson = null;
    target.campaigndetailAddress = null;
    target.campaigndetaiSignUp = null;
    target.campaigndetailAlbumOne = null;
    target.campaigndetailAlbumTwo = null;
    target.campaigndetailAlbumThree = null;
    target.campaigndetailAlbumLl = null;
    target.campaginDetailCommentLv = null;
    target.offlineEditbar = null;
    target.offlineDetailScroll = null;
    target.campaginDetailCommentLl = null;
    target.campaigndetailDetailRl = null;
    target.campaginDetailLayout = null;
    target.campaigndetailTitlebar = null;

    // Dropping the target lets the activity be collected while this binding object is still
    // referenced.
    this.target = null;
  }
}
