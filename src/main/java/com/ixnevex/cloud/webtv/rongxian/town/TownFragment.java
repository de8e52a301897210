/*
 * Shows one list of town items inside a fragment, in one of three layouts chosen by the style
 * argument: 1 is a vertical list, 2 is a four-column grid, and any other value is a special list.
 * Creating the presenter in onActivityCreated calls back into init(). init() picks the section id
 * and title, wires pull-to-refresh and the retry clicks, builds the matching adapter and starts
 * the first fetch. Results come back through setDatas, setError or setEmpty, and each of these
 * ends any refresh in progress. Tapping an item opens a detail screen with that item passed as a
 * serializable extra.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.town.special.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.util.List;

public class TownFragment extends BaseFragment implements TownContract.TownView {


    /**
     * Created in onActivityCreated. Every fetch goes through it, including the first load,
     * refreshes and retries.
     */
    private TownPresenter mPresenter;

    @BindView(R.id.title)
    TextView townTitle;
    @BindView(R.id.town_refresh)
    SmartRefreshLayout townRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.town_layout)
    LoadingLayout townLayout;

    /**
     * init() creates only the adapter that matches mStyle, and the other two stay null, so mStyle
     * must not change after init().
     */
    private TownRecycleAdapter townRecycleAdapter;
    private TownRecycleGridAdapter townRecycleGridAdapter;
    private TownRecycleSpecialAdapter townRecycleSpecialAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the latest list from setDatas. The click listeners look up positions in it, so it must
     * be the same list that was handed to the adapter.
     */
    private List<TownBean> mList;

    private View view;
    private String title;
    /**
     * The section id sent with each fetch. It is set once in init() from the style and reused by
     * refresh and retry.
     */
    private String setionId;
    private Intent intent;
    private Bundle bundle;
    /**
     * 列表类型  1 乡镇  2 政务  其他 专题
     */
    private int mStyle = 1;


    /**
     * Stores the title and style in the fragment's arguments, so they survive re-creation and are
     * read back in onCreateView.
     */
    public static TownFragment newInstance(String title,int styleId){
        TownFragment townFragment = new TownFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("style",styleId);
        townFragment.setArguments(bundle);
        return townFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments()!=null){
            title = getArguments().getString("title");
            mStyle = getArguments().getInt("style");
        }
        view = inflater.inflate(R.layout.fragment_town,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start() calls init() straight away, so this must run after onCreateView has bound the
        // views.
        mPresenter = new TownPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        // The loading state stays on screen until a result callback replaces it with content,
        // empty or error.
        townLayout.showLoading();
        // For example, style 2 fetches MyConfig.affairsId and, if no title was given, shows 政务.
        if (mStyle==1)
            setionId = MyConfig.countrysideId;
        else if (mStyle==2)
            setionId = MyConfig.affairsId;
        else
            setionId = MyConfig.specialId;

        if (StringUtils.isEmpty(title)){
            if (mStyle==1)
                title = "乡镇";
            else if (mStyle==2)
                title = "政务";
            else
                title = "专题";
        }
        townTitle.setText(title);
        townRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        // The model fetches the whole section in one request with no page parameter, so only
        // pull-down refresh is enabled.
        townRefresh.setEnableLoadmore(false);
        // A refresh fetches again without showing the loading state, so the current list stays
        // visible until the result arrives.
        townRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(setionId);
            }
        });
        // Tapping the error or the empty state retries: it shows loading again and repeats the
        // same fetch for setionId.
        townLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                townLayout.showLoading();
                mPresenter.getDatas(setionId);
            }
        });
        townLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                townLayout.showLoading();
                mPresenter.getDatas(setionId);
            }
        });
        if (mStyle==1){
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            townRecycleAdapter = new TownRecycleAdapter(getActivity());
            mRecyclerView.setAdapter(townRecycleAdapter);
            // The adapter passes the tapped position, which indexes mList. The item goes to
            // TownDetailActivity under the "town" extra.
            townRecycleAdapter.setmOnItemClickListener(new TownRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    intent = new Intent(getActivity(),TownDetailActivity.class);
                    TownBean bean = mList.get(position);
                    bundle = new Bundle();
                    bundle.putSerializable("town",bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
        }
        else if (mStyle==2){
            // The affairs style shows four items per row and opens the same detail screen as
            // towns.
            mLayoutManager = new GridLayoutManager(getContext(),4);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            townRecycleGridAdapter = new TownRecycleGridAdapter(getContext());
            mRecyclerView.setAdapter(townRecycleGridAdapter);
            townRecycleGridAdapter.setmOnItemClickListener(new TownRecycleGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    intent = new Intent(getActivity(), TownDetailActivity.class);
                    TownBean bean = mList.get(position);
                    bundle = new Bundle();
                    bundle.putSerializable("town",bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
        }
        else {
            // Any style other than 1 or 2 uses the special adapter, and its items open
            // SpecialDetailActivity instead.
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            townRecycleSpecialAdapter = new TownRecycleSpecialAdapter(getActivity());
            mRecyclerView.setAdapter(townRecycleSpecialAdapter);
            townRecycleSpecialAdapter.setmOnItemClickListener(new TownRecycleSpecialAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    intent = new Intent(getActivity(),SpecialDetailActivity.class);
                    TownBean bean = mList.get(position);
                    bundle = new Bundle();
                    bundle.putSerializable("town",bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
        }
    // The first fetch runs after the adapter is set, so setDatas finds the adapter for mStyle.
    mPresenter.getDatas(setionId);
    }


    @Override
    public void setDatas(List<TownBean> beanList) {
        // The list is stored before the adapter is updated, so later clicks resolve positions
        // against the items now shown.
        mList = beanList;
        townRefresh.finishRefresh();
        if (mStyle==1){
            townRecycleAdapter.setList(mList);
            townRecycleAdapter.notifyDataSetChanged();
        }
        else if (mStyle==2){
            townRecycleGridAdapter.setList(mList);
            townRecycleGridAdapter.notifyDataSetChanged();
        }
        else {
            townRecycleSpecialAdapter.setList(mList);
            townRecycleSpecialAdapter.notifyDataSetChanged();
        }
        townLayout.showContent();
    }

    @Override
    public void setError(String msg) {
        // setError and setEmpty differ only in the state they show. The retry listeners set in
        // init() stay active for both.
        townRefresh.finishRefresh();
        townLayout.showState(msg);
    }

    @Override
    public void setEmpty(String msg) {
        townRefresh.finishRefresh();
        townLayout.showEmpty(msg);
    }
    @Override
    public void setPresenter(TownContract.TownPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
