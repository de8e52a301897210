package com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

/**
 * 投票活动：显示传入的活动名称、海报与参与人数（"campaign"或"votejson"，"person"，"headimage"）
 */
public class VoteCampaignActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_campaign);
        Bundle extras = getIntent().getExtras();
        CampaignBean campaign = (CampaignBean) extras.getSerializable("campaign");
        HomeBean.TopNews.ActivityJson voteJson = (HomeBean.TopNews.ActivityJson) extras.getSerializable("votejson");
        String name = campaign != null ? campaign.getName() : voteJson != null ? voteJson.getName() : "";
        ((TextView) findViewById(R.id.title)).setText(name);
        TextView person = (TextView) findViewById(R.id.vote_person);
        String joinNum = extras.getString("person");
        if (StringUtils.isEmpty(joinNum)) {
            person.setVisibility(View.GONE);
        } else {
            person.setText("参与人数：" + joinNum);
        }
        ImageView poster = (ImageView) findViewById(R.id.vote_poster);
        Glide.with(this).load(extras.getString("headimage")).error(R.drawable.adv_big_no_image).into(poster);
    }
}
