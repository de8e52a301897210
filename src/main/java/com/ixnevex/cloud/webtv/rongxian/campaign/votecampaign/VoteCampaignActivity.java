/*
 * Shows a vote campaign: its name from the "campaign" or "votejson" extra, its poster from
 * "headimage" and an optional "person" count. It then loads the campaign's vote categories into a
 * list. A failed load can be retried from the mask, and picking a category opens NewsListActivity
 * with that category. Coming back to this screen posts a refreshVote event on the bus.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.utils.GsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 投票活动：显示传入的活动名称、海报与参与人数（"campaign"或"votejson"，"person"，"headimage"），及其投票分类
 */
public class VoteCampaignActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_campaign);
        Bundle extras = getIntent().getExtras();
        CampaignBean campaign = (CampaignBean) extras.getSerializable("campaign");
        HomeBean.TopNews.ActivityJson voteJson = (HomeBean.TopNews.ActivityJson) extras.getSerializable("votejson");
        // "campaign" takes precedence over "votejson"; with neither extra the title is blank.
        String name = campaign != null ? campaign.getName() : voteJson != null ? voteJson.getName() : "";
        ((TextView) findViewById(R.id.title)).setText(name);
        TextView person = (TextView) findViewById(R.id.vote_person);
        String joinNum = extras.getString("person");
        // A null or empty count hides the participant line entirely.
        if (StringUtils.isEmpty(joinNum)) {
            person.setVisibility(View.GONE);
        } else {
            person.setText("参与人数：" + joinNum);
        }
        ImageView poster = (ImageView) findViewById(R.id.vote_poster);
        Glide.with(this).load(extras.getString("headimage")).error(R.drawable.adv_big_no_image).into(poster);
        // When "campaign" is absent, "votejson" must be present, or reading its ID fails here. A
        // campaign ID is converted with String.valueOf.
        loadCatalogs(campaign != null ? String.valueOf(campaign.getID()) : voteJson.getID());
    }

    /**
     * Shows the loading mask, then requests the categories for the activity id and fills the list,
     * or shows an empty or retry state.
     */
    private void loadCatalogs(final String id) {
        final LoadingLayout mask = (LoadingLayout) findViewById(R.id.vote_loadmask);
        final ListView listView = (ListView) findViewById(R.id.vote_catalog_lv);
        mask.showLoading();
        // Tapping the mask's state view reruns the whole load with the same id. The listener is
        // set again on each call.
        mask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCatalogs(id);
            }
        });
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getVoteCatalog")
                .addParams("siteId", String.valueOf(171))
                .addParams("ActivityID", id)
                .build()
                .execute(new GsonCallback<List<VoteCampaignCatalogBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Any request failure shows the mask's state view, which retries through
                        // the listener above.
                        mask.showState();
                    }

                    @Override
                    public void onResponse(final List<VoteCampaignCatalogBean> response, int i) {
                        // No categories shows "暂无投票分类" in the mask instead of an empty list.
                        if (response == null || response.isEmpty()) {
                            mask.showEmpty("暂无投票分类");
                            return;
                        }
                        List<String> names = new ArrayList<>();
                        for (VoteCampaignCatalogBean bean : response) {
                            names.add(bean.getCatalogname());
                        }
                        // Only category names are shown; the full beans stay in response for the
                        // click handler.
                        listView.setAdapter(new ArrayAdapter<>(VoteCampaignActivity.this, android.R.layout.simple_list_item_1, names));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                                Bundle bundle = new Bundle();
                                // The clicked category bean is passed under "vote", and
                                // NewsListActivity opens with the MOVE transition.
                                bundle.putSerializable("vote", response.get(position));
                                openActivity(NewsListActivity.class, bundle, PendingUtils.PendingType.MOVE);
                            }
                        });
                        mask.showContent();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the user comes back from another screen, so subscribers can refresh vote
        // data.
        BusFactory.getBus().post(new Event.refreshVote());
    }
}
