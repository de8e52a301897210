/*
 * Shows the campaign list inside a fragment. onActivityCreated builds a CampaignPresenter, whose
 * start() calls back into init() to wire the adapter, pull-to-refresh and row clicks, and then
 * requests the list over HTTP. The presenter answers through showSuccess, showEmpty or showError;
 * each one ends the refresh animation and switches the LoadingLayout state. A pull-down, or a
 * refreshVote bus event with tag 4, repeats the same request. The fragment stays registered on the
 * event bus from onActivityCreated until onDestroyView.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CamPaignFragment extends BaseFragment implements CampaignContract.CampaignView {
    private static final String TAG = "CampaignFragment";
    /**
     * Root view kept from onCreateView; ButterKnife binds the four annotated views against it.
     */
    private View view;
    private CampaignAdapter campaignAdapter;
    private CampaignPresenter campaignPresenter;
    @BindView(R.id.campaign_loadLayout)
    LoadingLayout campaignLoadLayout;
    @BindView(R.id.campaign_refresh)
    SmartRefreshLayout campaignRefresh;
    @BindView(R.id.campaign_lv)
    ListView campaignLv;
    @BindView(R.id.title)
    TextView title;
    /**
     * Rebuilt on every row click, so intent and bundle only ever carry the campaign tapped last.
     */
    private Intent intent;
    private Bundle bundle;


    public static CamPaignFragment newInstance() {

        return new CamPaignFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_campaign, null);
        // Binding must happen here, before onActivityCreated, because init() (reached through the
        // presenter) uses the bound views straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start() calls init(), which creates the adapter that showSuccess later fills, so it has
        // to come before the HTTP request.
        campaignPresenter = new CampaignPresenter(this);
        campaignLoadLayout.showLoading();
        // Registration here pairs with unregister in onDestroyView, so bus events are handled only
        // while the view exists.
        BusFactory.getBus().register(this);
        campaignPresenter.start();
        campaignPresenter.CampaginHttpInvoke();
    }

    @Override
    public void init() {
        // Only pull-down refresh is used; load-more paging is switched off.
        campaignRefresh.setEnableLoadmore(false);
        campaignRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        title.setText("活动");
        campaignAdapter = new CampaignAdapter(getActivity());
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
                // position indexes straight into the adapter's list, which also backs getCount, so
                // every visible row has an entry.
                CampaignBean bean = campaignAdapter.getList().get(position);
                // type must parse as an integer: 1 opens VoteCampaignActivity, 2 opens
                // OffLineCampaignActivity, and any other value opens nothing.
                int type = Integer.valueOf(bean.getType());
                bundle = new Bundle();
                bundle.putSerializable("campaign", bean);
                // Both target screens get the whole bean under "campaign", plus the join count as
                // text and the poster URL.
                bundle.putString("person", "" + bean.getJoinNumber());
                bundle.putString("headimage", bean.getPosterUrl());
                switch (type) {
                    case 1://投票
                        intent = new Intent(getActivity(), VoteCampaignActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2://线下
                        intent = new Intent(getActivity(), OffLineCampaignActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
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
        // finishRefresh is called in every outcome so the pull-down spinner stops whether the load
        // succeeded, was empty or failed.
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
        // Only tag 4 triggers a reload; other refreshVote tags are ignored here.
        if (msg != null && msg.getTag() == 4) {
            campaignPresenter.CampaginHttpInvoke();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view matches registration in onActivityCreated, which runs again
        // each time the view is recreated.
        BusFactory.getBus().unregister(this);
    }
}
