/*
 * Shows the current user's campaigns in the shared campaign list layout and opens the detail
 * screen that matches each campaign's type. load fetches the list for MyConfig.userName. Both its
 * success path and its error path end the pull-to-refresh animation, then switch the loading
 * layout to content, empty or error. The first load and the error-state retry show the loading
 * view first, while a pull-to-refresh keeps the current list visible until the reply arrives.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycampaign;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.CampaignAdapter;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.utils.GsonCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 我的活动：当前用户的活动列表，样式与活动列表相同
 */
public class MyCampaignActivity extends BaseActivity {
    private LoadingLayout loadLayout;
    private SmartRefreshLayout refresh;
    private CampaignAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        ((TextView) findViewById(R.id.title)).setText("我的活动");
        loadLayout = (LoadingLayout) findViewById(R.id.campaign_loadLayout);
        refresh = (SmartRefreshLayout) findViewById(R.id.campaign_refresh);
        ListView listView = (ListView) findViewById(R.id.campaign_lv);
        // Only pull-down refresh is enabled; with paging off, one request has to return the whole
        // list.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load();
            }
        });
        adapter = new CampaignAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's own list, the same list the rows are drawn from, so the
                // tapped position matches the tapped row.
                CampaignBean bean = adapter.getList().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("campaign", bean);
                // The join count is passed as a string, for example 35 becomes "35".
                bundle.putString("person", "" + bean.getJoinNumber());
                bundle.putString("headimage", bean.getPosterUrl());
                // Type "1" opens the vote screen and type "2" opens the offline screen. Any other
                // type, including null, leaves target null, so the tap does nothing.
                Class<?> target = "1".equals(bean.getType()) ? VoteCampaignActivity.class
                        : "2".equals(bean.getType()) ? OffLineCampaignActivity.class : null;
                if (target != null) {
                    openActivity(target, bundle, PendingUtils.PendingType.MOVE);
                }
            }
        });
        loadLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view before retrying, because the error view would otherwise
                // stay up until the reply arrives.
                loadLayout.showLoading();
                load();
            }
        });
        loadLayout.showLoading();
        load();
    }

    private void load() {
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityList")
                .addParams("SiteID", String.valueOf(171))
                .addParams("userName", MyConfig.userName)
                .build()
                .execute(new GsonCallback<List<CampaignBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // finishRefresh is called on both paths; without it the refresh header
                        // keeps spinning after a pull whose request fails.
                        refresh.finishRefresh();
                        loadLayout.showState();
                    }

                    @Override
                    public void onResponse(List<CampaignBean> response, int id) {
                        refresh.finishRefresh();
                        // A null or empty reply shows the empty message but leaves the adapter's
                        // previous list in place.
                        if (response == null || response.isEmpty()) {
                            loadLayout.showEmpty("暂无活动！");
                        } else {
                            // The adapter gets the new list before notifyDataSetChanged, so the
                            // redraw uses the fresh rows.
                            adapter.setList(response);
                            adapter.notifyDataSetChanged();
                            loadLayout.showContent();
                        }
                    }
                });
    }
}
