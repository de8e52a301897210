/*
 * Shows the list of live rooms, loads it through LivesListPresenter and opens a different screen
 * for each room type. onCreateView reads an optional title argument and binds the views;
 * onActivityCreated then runs init, which needs those views. init creates the presenter, starts
 * the first fetch and installs the adapter and listeners. The presenter reports back through
 * setLivesData, getDataFailure and showPro, which switch the LoadingLayout between loading,
 * content, empty and error states and stop the pull-to-refresh animation. Retry taps on the empty
 * or error state and pull-to-refresh all repeat the same getLivs call with the string 171.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.rongxian.mvpDemo.DemoContract;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment implements LivesListContract.View {


    @BindView(R.id.title)
    TextView livesTitle;
    @BindView(R.id.lives_list)
    ListView mLivesList;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.activity_lives_list)
    LinearLayout activityLivesList;


    /**
     * Created in init with this fragment as its view; every fetch goes through it.
     */
    private LivesListPresenter mLivesPresenter;
    private CommonAdapter<LiveRoomBean> mAdatapter;
    /**
     * Backing list for the adapter, also read by the item click handler; setLivesData updates it
     * in place and never reassigns it.
     */
    private List<LiveRoomBean> mLivesData = new ArrayList<>();
    private Intent intent;
    @BindView(R.id.livelist_refresh)
    SmartRefreshLayout livelistRefresh;
    View view;
    private String title;

    /**
     * Stores the title in the arguments bundle, where it survives fragment re-creation;
     * onCreateView reads it back.
     */
    public static LiveFragment newInstance(String text) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString("title", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against a container.
        view = inflater.inflate(R.layout.fragment_live_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it uses the activity and the bound
        // views, and both are available by now.
        init();
    }

    private void init() {
        mLivesPresenter = new LivesListPresenter(this);
        // A missing or empty title argument falls back to the default live heading.
        if (StringUtils.isEmpty(title)) {
            title = "直播";
        }
        livesTitle.setText(title);
        mLivesPresenter.getLivs(String.valueOf(171));
        livelistRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        // The adapter is constructed over mLivesData; setLivesData refills that same list and then
        // calls notifyDataSetChanged.
        mLivesList.setAdapter(mAdatapter = new CommonAdapter<LiveRoomBean>(getActivity(), R.layout.item_live, mLivesData) {
            @Override
            protected void convert(ViewHolder viewHolder, LiveRoomBean item, int position) {
                viewHolder.setText(R.id.item_live_title, item.getTitle());
                viewHolder.setText(R.id.item_live_friends, item.getHitcount() + "位小伙伴");
                TextView tagTe = viewHolder.getView(R.id.item_live_tagtype);
                TextView look = viewHolder.getView(R.id.item_live_friends);
                ImageView bg = viewHolder.getView(R.id.item_live_logo);
                // Rows are recycled, so the viewer count is made visible again on every bind; only
                // the interactive branch hides it.
                look.setVisibility(View.VISIBLE);
                // Livetype chooses the tag text and background: empty shows an unknown label, and
                // media, camera, interactive, audio and liveNews each get their own; any other
                // value changes neither.
                if (StringUtils.isEmpty(item.getLivetype())) {
                    tagTe.setText("未知直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv0);
                } else if (item.getLivetype().equals("media")) {
                    tagTe.setText("电视直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv);
                } else if (item.getLivetype().equals("camera")) {
                    tagTe.setText("移动直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv2);
                } else if (item.getLivetype().equals("interactive")) {
                    tagTe.setText("互动直播");
                    look.setVisibility(View.GONE);
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv3);
                } else if (item.getLivetype().equals("audio")) {
                    tagTe.setText("电台直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv4);
                } else if (item.getLivetype().equals("liveNews")) {
                    tagTe.setText("图文直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv5);
                }
                // Logo load is asynchronous; icon_live_no_img is shown when it fails.
                Glide.with(getActivity()).load(item.getLogo()).error(R.drawable.icon_live_no_img).into(bg);
            }
        });
        mLoadingLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivesPresenter.getLivs(String.valueOf(171));
            }
        });
        mLoadingLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivesPresenter.getLivs(String.valueOf(171));
            }
        });
        mLivesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into mLivesData, the list the adapter displays.
                LiveRoomBean item = mLivesData.get(position);
                if (StringUtils.isEmpty(item.getLivetype())) {
                    Toast.makeText(getActivity(), "该直播信息有误，无法进入直播间！", Toast.LENGTH_SHORT).show();
                } else {
                    // Routing by livetype: interactive opens RoomActivity with the room id,
                    // liveNews opens a teletext screen, and any other non-empty type opens
                    // OtherLiveActivity with the whole room bean.
                    if (item.getLivetype().equals("interactive")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("roomId", item.getRoomId());
                        intent = new Intent(getActivity(), RoomActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (item.getLivetype().equals("liveNews")) {
                        TeleTextListBean bean = new TeleTextListBean(item.getRoomId());
                        Bundle bundle = new Bundle();
                        // For liveNews, type 0 selects the picture teletext screen and any other
                        // type the video one; both receive a TeleTextListBean built from the room
                        // id.
                        if (item.getType().equals("0")) {
                            intent = new Intent(getContext(), TeleTextPicActivity.class);
                            bundle.putSerializable("teletext", bean);
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        } else {
                            intent = new Intent(getContext(), TeleTextVideoActivity.class);
                            bundle.putSerializable("teletext", bean);
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("livelist", item);
                        intent = new Intent(getActivity(), OtherLiveActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        livelistRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mLivesPresenter.getLivs(String.valueOf(171));
            }
        });
    }

    /**
     * Required by the contract; this fragment creates its own presenter in init, so the one passed
     * here is ignored.
     */
    @Override
    public void setPresenter(DemoContract.Presenter presenter) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void setLivesData(List<LiveRoomBean> lives) {
        // Stops the pull-to-refresh animation whether this result came from a refresh or from the
        // initial load.
        livelistRefresh.finishRefresh();
        // Three cases: no new rows and none shown yet gives the empty state; a non-empty result
        // replaces the list; an empty result while rows already exist keeps the old rows and shows
        // content. Example: 0 new rows with 5 shown leaves those 5 on screen.
        if (lives.size() == 0 && mLivesData.size() == 0) {
            mLoadingLayout.showEmpty("暂无任何直播内容,点击刷新看看！");
        } else if (lives.size() != 0) {
            mLoadingLayout.showContent();
            mLivesData.clear();
            mLivesData.addAll(lives);
            mAdatapter.notifyDataSetChanged();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showPro() {
        mLoadingLayout.showLoading("加载中...");
    }

    @Override
    public void hidePro() {

    }

    @Override
    public void getDataFailure(int status) {
        livelistRefresh.finishRefresh();
        // Status 0 is treated as no data and shown as the empty state; any other status shows the
        // error state, and tapping it reloads through the listener set in init.
        if (status == 0) {
            mLoadingLayout.showEmpty("暂无数据...");
        } else {
            mLoadingLayout.showState("出错啦！点击重新加载...");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
