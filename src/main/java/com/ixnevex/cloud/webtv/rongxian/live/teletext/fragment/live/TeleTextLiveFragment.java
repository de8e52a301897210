/*
 * Shows the teletext live feed for one scene as a pull-to-refresh RecyclerView of picture, audio
 * and video rows. Refresh and the LoadingLayout retry buttons call the presenter with contentId
 * "0"; load-more passes the last row's id held in contentId. Results come back through the
 * TeleTextLiveView callbacks, which close the refresh indicators and switch the layout among
 * content, empty and error states. When the page becomes invisible, any audio that
 * MediaListManager is playing is stopped.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete.MoreIconItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete.RadioItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete.SingleIconItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete.VideoItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.teletextinterface.TeleTextInterface;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 图文直播
 * 包含：文字、图片、音频、视频
 */

public class TeleTextLiveFragment extends ViewPageFragment implements TeleTextLiveContract.TeleTextLiveView, TeleTextInterface.TeleTextLive {


    @BindView(R.id.teletext_listview) RecyclerView teletextRecycleView;

    @BindView(R.id.live_refresh) SmartRefreshLayout liveRefresh;

    @BindView(R.id.live_layout) LoadingLayout liveLayout;

    /**
     * Set by newInstance and restored from the arguments in onCreate; sent with every request.
     */
    private String sceneId; //场景id

    private MultiItemTypeAdapter mAdapter;

    private RadioItemDelegete itemDelegete;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<TeleTextLiveBean> mBeanList = new ArrayList<>(); //列表内容集合

    private TeleTextLiveContract.TeleTextLivePresenter mPresenter;

    /**
     * Id of the last row loaded; 0 asks for the newest content.
     */
    private int contentId = 0; //获取更多的内容id


    /**
     * The id goes into both the field and the arguments bundle, because the system recreates
     * fragments with the no-argument constructor and only the arguments survive.
     */
    public static TeleTextLiveFragment newInstance(String sceneId){
        TeleTextLiveFragment fragment = new TeleTextLiveFragment();
        fragment.setSceneId(sceneId);
        Bundle args = new Bundle();
        args.putString("sceneId", sceneId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the arguments only when the field is empty, as it is after recreation.
        if(sceneId == null && getArguments() != null){
            sceneId = getArguments().getString("sceneId");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated and bound only the first time; later calls reuse the same view
        // tree.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_teletext_live,container,false);
            ButterKnife.bind(this,rootView);
        }
        // Runs on every view creation, so a fresh presenter and new listeners are attached and
        // autoRefresh reloads from contentId 0 each time.
        init();
        // A reused rootView may still be attached to its previous container; removing it first
        // avoids the IllegalStateException thrown when a view that has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void init(){
        mPresenter = new TeleTextLivePresenter(this);
        //设置刷新头部样式
        liveRefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        //设置底部样式
        liveRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Touches on the list are ignored while a refresh or load-more runs, so it cannot be
        // scrolled or tapped mid-update.
        liveRefresh.setDisableContentWhenLoading(true);
        liveRefresh.setDisableContentWhenRefresh(true);
        //设置阻尼
        liveRefresh.setDragRate(0.6f);
        liveRefresh.setEnableScrollContentWhenLoaded(true);

        liveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新内容置0，获取最新内容id
                contentId = 0;
                // A refresh asks for the newest content and replaces the list (isMore false).
                mPresenter.getDatas(sceneId,"0",false);
            }
        });
        liveRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载更多传入最后一条内容id
                mPresenter.getDatas(sceneId,contentId + "",true);
            }
        });

        teletextRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        teletextRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        mAdapter = new MultiItemTypeAdapter(getContext(),mBeanList);
        itemDelegete = new RadioItemDelegete(getContext());
        mAdapter.addItemViewDelegate(new MoreIconItemDelegete(getContext())); //多张图片
        mAdapter.addItemViewDelegate(new SingleIconItemDelegete(getContext())); //一张图片
        mAdapter.addItemViewDelegate(itemDelegete); //音频
        mAdapter.addItemViewDelegate(new VideoItemDelegete(getContext()));  //视频
        teletextRecycleView.setAdapter(mAdapter);
        liveLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveLayout.showLoading();
                //点击空页面按钮时，重新加载
                mPresenter.getDatas(sceneId,"0",false);
            }
        });
        liveLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveLayout.showLoading();
                //点击错误页面按钮时，重新加载
                mPresenter.getDatas(sceneId,"0",false);
            }
        });
        // Starts the refresh animation and fires onRefresh, which performs the first load.
        liveRefresh.autoRefresh();
    }


    @Override
    public void setDatas(List<TeleTextLiveBean> beanList, boolean isMore) {
        liveRefresh.finishLoadmore();
        liveRefresh.finishRefresh();
        liveLayout.showContent();
        // Load-more appends and a refresh replaces; both keep the same list object the adapter
        // holds.
        if(isMore){
            mBeanList.addAll(beanList);
        }else{
            mBeanList.clear();
            mBeanList.addAll(beanList);
        }
        // The cache field points to this same list, not a copy, so it sees later appends and
        // clears.
        CacheUitls.liveBeen = mBeanList;
        // beanList must not be empty, or get(-1) throws. With row ids 30 down to 21, contentId
        // becomes 21 and the next load-more sends "21".
        contentId = beanList.get(beanList.size() - 1).getId();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setError(String message) {
        liveRefresh.finishLoadmore();
        liveRefresh.finishRefresh();
        liveLayout.showState(message);
    }

    @Override
    public void setEmpty(String message) {
        liveRefresh.finishRefresh();
        liveRefresh.finishLoadmore();
        liveLayout.showEmpty(message);
    }

    @Override
    public void setNoMore(String message) {
        // finishLoadmore(true) ends the load-more animation as a success; showMessage then closes
        // both indicators again and shows the toast.
        liveRefresh.finishLoadmore(true);
        showMessage(message);
    }

    @Override
    public void setPresenter(TeleTextLiveContract.TeleTextLivePresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        liveRefresh.finishRefresh();
        liveRefresh.finishLoadmore();
        Toast.makeText(getContext(), msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doRefresh() {
        RecyclerView.LayoutManager layoutManager = teletextRecycleView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            linearManager.scrollToPositionWithOffset(0, 0);//通过LayoutManager找到需要置顶的item的位置，然后调用ScrollToPositionWithOffset(position,0);
            // stackFromEnd is kept off so the list stays anchored at the top.
            linearManager.setStackFromEnd(false);
        }
        // Scrolling first puts the list at its first row while it reloads from contentId 0.
        liveRefresh.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page releases the player, ends the bound button's animation and resets its
        // text to the playing bean's duration; isPlay guards the block, so a paused clip is left
        // alone.
        if(!isVisibleToUser){
            MediaListManager me = MediaListManager.getIntance();
            if(me.isPlay()){
                me.release();
                me.getTextView().endAnimation();
                me.getTextView().setContent(me.getContentBean().getAudioDuration());
            }
        }
    }
}
