/*
 * Activity form of the campaign list. onCreate sets up a translucent status bar, binds the views,
 * registers on the event bus and hands control to a CampaignPresenter, whose start() calls init()
 * before the list is requested. Results come back through showSuccess, showEmpty and showError;
 * each one ends the pull-to-refresh and switches the LoadingLayout. A row tap opens the vote or
 * the offline campaign screen through openActivity with a move transition. A pull-down, or a
 * refreshVote event with tag 4, reloads the list, and the bus registration lasts until onDestroy.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampaignActivity extends BaseActivity implements CampaignContract.CampaignView {
    private static final String TAG = "CampaignActivity";
    private CampaignAdapter campaignAdapter;
    private CampaignContract.CampaignPresenter campaignPresenter;
    @BindView(R.id.campaign_loadLayout)
    LoadingLayout campaignLoadLayout;
    @BindView(R.id.campaign_refresh)
    SmartRefreshLayout campaignRefresh;
    @BindView(R.id.campaign_lv)
    ListView campaignLv;
    @BindView(R.id.title)
    TextView title;
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        // From API 19 the status bar is drawn translucent over the content.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            //顶部图标及文字改为黑色
            View decorView = getWindow().getDecorView();
            // From API 23 the content is laid out under the status bar, and the bar's icons use
            // the dark variant meant for a light background.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        // Views must be bound before the presenter runs, since init() and the showLoading call
        // below use them.
        ButterKnife.bind(this);
        BusFactory.getBus().register(this);
        campaignPresenter = new CampaignPresenter(this);
        campaignLoadLayout.showLoading();
        // start() calls init(), which creates the adapter that showSuccess fills, so it must run
        // before the request is sent.
        campaignPresenter.start();
        campaignPresenter.CampaginHttpInvoke();
    }


    @Override
    public void init() {
        campaignRefresh.setEnableLoadmore(false);//禁用下拉加载更多
        campaignRefresh.setRefreshHeader(new MaterialHeader(this));
        title.setText("活动");
        campaignAdapter = new CampaignAdapter(this);
        campaignLv.setAdapter(campaignAdapter);
        campaignRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                campaignPresenter.CampaginHttpInvoke();
            }
        });
        campaignLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list directly; the same list backs getCount, so
                // each visible row has an entry.
                CampaignBean bean = campaignAdapter.getList().get(position);
                // type must be numeric: 1 opens VoteCampaignActivity, 2 opens
                // OffLineCampaignActivity, and other values do nothing.
                int type = Integer.valueOf(bean.getType());
                bundle = new Bundle();
                bundle.putSerializable("campaign", bean);
                // Target screens receive the bean together with its join count as text and its
                // poster URL.
                bundle.putString("person", "" + bean.getJoinNumber());
                bundle.putString("headimage", bean.getPosterUrl());
                switch (type) {
                    case 1://投票
                        openActivity(VoteCampaignActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case 2://线下
                        openActivity(OffLineCampaignActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                }
            }
        });
    }

    @Override
    public void showLog(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public void showSuccess(List<CampaignBean> campaignBeanList) {
        campaignAdapter.setList(campaignBeanList);
        campaignAdapter.notifyDataSetChanged();
        campaignLoadLayout.showContent();
        campaignRefresh.finishRefresh();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void setPresenter(CampaignContract.CampaignPresenter presenter) {

    }

    @Override
    public void showError() {
        // Each outcome calls finishRefresh so the pull-down spinner stops on failure as well as on
        // success.
        campaignRefresh.finishRefresh();
        campaignLoadLayout.showState();
    }

    @Override
    public void showEmpty() {

        campaignRefresh.finishRefresh();
        campaignLoadLayout.showEmpty("暂无活动，敬请期待！");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshVote msg) {
        // Reloads only for tag 4; other refreshVote tags are ignored.
        if (msg != null && msg.getTag() == 4) {
            campaignPresenter.CampaginHttpInvoke();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BusFactory.getBus().unregister(this);
    }
}
