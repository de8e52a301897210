/*
 * Extends NewVideoNewsActivity so that, once the article loads, a VideoNewsRecommendFragment shows
 * its related articles in place of the inherited recommend list.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import android.view.View;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.fragment.VideoNewsRecommendFragment;
import com.ixnevex.cloud.webtv.rongxian.view.player.MyVideoPlayer;

/**
 * Video news screen whose related articles are shown by VideoNewsRecommendFragment.
 */
public class VideoNewsActivity extends NewVideoNewsActivity {

    public MyVideoPlayer getVideonewsMyVideo() {
        return videonewsMyVideo;
    }

    @Override
    public void showHttpSuccess(GeneralInfoBean bean) {
        super.showHttpSuccess(bean);
        mRecommendNewsListView.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the fragment swap go through even if the response arrives
        // after the activity has saved its state. In that case the swap is not kept in the saved
        // state.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_recommend_fragment,
                VideoNewsRecommendFragment.newInstance(bean.getActiveArticle())).commitAllowingStateLoss();
    }
}
