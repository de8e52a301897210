/*
 * Shows a paged list of report items with a row of plate tags as the list header, and a floating
 * menu that opens photo, video or audio submission popups. A pull-to-refresh or load-more calls
 * the presenter's getList; its answer arrives in setList, which rebuilds the tags, picks the plate
 * id and asks getData for items; the answer to that arrives in setData, setEmpty, setNoMore,
 * setError or setSingleEmpty. The plate id and the last item id are kept in fields between these
 * callbacks, so a load-more continues from where the previous page ended. Before a tag switch, a
 * menu action, hiding or pausing, any playing audio or video is stopped.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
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
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopList;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.MediaManager;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopNoViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow.PhotoPopup;
import com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow.RadioPopup;
import com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow.VideoPopup;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the view of the scoop list contract and as the listener for the floating menu's label
 * and icon clicks. The presenter is created in onActivityCreated rather than handed in through
 * setPresenter.
 */
public class ScoopListFragment extends BaseFragment implements ScoopListContract.ScoopListView, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {


    @BindView(R.id.label_list_sample_rfal)
    RapidFloatingActionLayout rfaLayout;
    @BindView(R.id.label_list_sample_rfab)
    RapidFloatingActionButton rfaButton;
    @BindView(R.id.scoop_list)
    ListView scoopList;
    @BindView(R.id.layout_mask)
    LoadingLayout layoutMask;
    @BindView(R.id.scoop_refresh)
    SmartRefreshLayout scoopRefresh;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Renders mList through four item delegates (photo, no media, audio, video); the adapter picks
     * which one draws each row.
     */
    private MultiItemTypeAdapter mAdapter;
    private Intent intent;
    private Bundle mBundle;
    private View view;
    private RapidFloatingActionHelper rfabHelper;
    private RapidFloatingActionContentLabelList rfaContent;
    private PhotoPopup photoPopup;
    private VideoPopup videoPopup;
    private RadioPopup radioPopup;
    private ScoopNoViewDelegete scoopNoViewDelegete;
    private ScoopPhotoViewDelegete scoopPhotoViewDelegete;
    private ScoopRadioViewDelegete scoopRadioViewDelegete;
    private ScoopVideoViewDelegete scoopVideoViewDelegete;
    private ScoopListContract.ScoopListPresenter mPresenter;
    /**
     * The list the adapter shows, created in init; setData adds to it or replaces its contents,
     * and the error and empty callbacks clear it.
     */
    private List<ScoopBean> mList;
    private String title;
    /**
     * Id of the last item received, sent to getData as the paging cursor on load-more; a refresh
     * or tag click sends 0 instead.
     */
    private int brokeId=0;
    /**
     * Plate filter sent to getData; -1 stands for the leading tag that shows every plate.
     */
    private int plateId=-1;
    /**
     * Position of the selected tag, kept across refreshes so the same tag is selected again after
     * setList rebuilds the header.
     */
    private int index = 0;
    /**
     * Tags as shown in the header, with the extra entry at position 0; positions from tag clicks
     * index into this list.
     */
    private List<ScoopList> mScoopLists = new ArrayList<>();
    /**
     * Tags as received, without the extra leading entry; this list is passed to the submission
     * popups.
     */
    private List<ScoopList> mScoopTags = new ArrayList<>();;
    private TagFlowLayout mFlowLayout;
    private View headView;
    private IntentFilter intentFilter;
    private MyBraodcastReciver myBraodcastReciver;
    /**
     * Not read or written anywhere in this class.
     */
    private List<ScoopBean> indexList ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title comes from the argument set by newInstance; when it is missing or empty, init
        // puts in a default title.
        if (getArguments() != null) {
            this.title = getArguments().getString("title");
        }
        view = inflater.inflate(R.layout.fragment_scooplist, null);
        // Binding must come before initAddView, which passes the bound rfaLayout and rfaButton to
        // the menu helper.
        ButterKnife.bind(this, view);
        initAddView();
        return view;
    }

    /**
     * Preferred factory: it stores the title in the arguments bundle, so the title is read again
     * if the system recreates the fragment.
     */
    public static ScoopListFragment newInstance(String title) {
        ScoopListFragment fragment = new ScoopListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // autoRefresh fires the refresh listener registered in init, so init must already have
        // run; the first load then goes through getList(false) like a manual pull.
        mPresenter = new ScoopListPresenter(this);
        mPresenter.start();
        scoopRefresh.autoRefresh();
    }



    @Override
    public void init() {
        layoutMask.showLoading();
        mList = new ArrayList<>();
        // Registering here enables the @Subscribe methods below, which receive recorded-video
        // results and attention updates.
        BusFactory.getBus().register(this);
        intentFilter=new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        // Both actions are handled by MyBraodcastReciver, which reloads the first page for the
        // current plate.
        intentFilter.addAction("login");
        intentFilter.addAction("cancellogin");
        getContext().registerReceiver(myBraodcastReciver,intentFilter);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.item_scooplist_head, null);
        mFlowLayout = (TagFlowLayout) headView.findViewById(R.id.tag_layout);
        // A null or empty title falls back to the default label.
        if (StringUtils.isEmpty(title)) {
            title = "报料";
        }
        mTitle.setText(title);
        scoopRefresh.setEnableLoadmore(true);
        scoopRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        scoopRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        scoopRefresh.setDragRate(0.6f);
        // A refresh asks for page one (isMore false); a load-more asks to append (isMore true).
        // Both go through getList, so the tag list is fetched again before any items.
        scoopRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新
                mPresenter.getList(false);
            }
        });
        scoopRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {//加载
                mPresenter.getList(true);
            }
        });
        // The header takes position 0 in the ListView, which is why the click handler subtracts
        // one. It is added before setAdapter; older ListView versions do not accept a header after
        // an adapter has been set.
        scoopList.addHeaderView(headView);
        mAdapter = new MultiItemTypeAdapter(getContext(), mList);
        scoopPhotoViewDelegete = new ScoopPhotoViewDelegete(getContext());
        scoopNoViewDelegete = new ScoopNoViewDelegete(getContext());
        scoopRadioViewDelegete = new ScoopRadioViewDelegete(getContext());
        scoopVideoViewDelegete = new ScoopVideoViewDelegete(getContext());
        // Main mode is on at start because the initial filter is the all-plates tag; the tag click
        // handler switches it off for a single plate.
        scoopVideoViewDelegete.setMain(true);
        scoopRadioViewDelegete.setMain(true);
        scoopNoViewDelegete.setMain(true);
        scoopPhotoViewDelegete.setMain(true);
        mAdapter.addItemViewDelegate(scoopPhotoViewDelegete);
        mAdapter.addItemViewDelegate(scoopNoViewDelegete);
        mAdapter.addItemViewDelegate(scoopRadioViewDelegete);
        mAdapter.addItemViewDelegate(scoopVideoViewDelegete);
        scoopList.setAdapter(mAdapter);
        scoopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the tag header, not a list item
                if (position - 1 < 0 || position - 1 >= mList.size()) {
                    return;
                }
                intent = new Intent(getContext(), ScoopDetailActivity.class);
                mBundle = new Bundle();
                // The detail screen receives only the item's id, under the key "detail".
                mBundle.putInt("detail",mList.get(position-1).getBrokeNews().getId());
                intent.putExtras(mBundle);
                getContext().startActivity(intent);
            }
        });
        // Both the empty view and the state view retry in the same way: show loading again, then
        // fetch page one.
        layoutMask.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMask.showLoading();
                mPresenter.getList(false);
            }
        });
        layoutMask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMask.showLoading();
                mPresenter.getList(false);
            }
        });
    }



    @Override
    public void setError(String msg) {
        layoutMask.showContent();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        scoopRefresh.finishLoadmore();
        scoopRefresh.finishRefresh();
        showMessage(msg);

    }

    @Override
    public void setNoMore(String msg) {
        layoutMask.showContent();
        scoopRefresh.finishLoadmore();
        showMessage(msg);

    }

    @Override
    public void setEmpty(String msg) {
        scoopRefresh.finishLoadmore();
        scoopRefresh.finishRefresh();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        layoutMask.showEmpty(msg);

    }

    @Override
    public void setData(List<ScoopBean> beanList, boolean isMore) {
        scoopRefresh.finishLoadmore();
        scoopRefresh.finishRefresh();
        layoutMask.showContent();
        if (isMore) {
            mList.addAll(beanList);
        } else {
            mList.clear();
            mList.addAll(beanList);
        }
        brokeId = beanList.get(beanList.size()-1).getBrokeNews().getId();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setList(List<ScoopList> scoopLists, boolean isMore) {
        // The copy without the extra leading entry must be taken before the insertion below; the
        // popups use it.
        mScoopTags.clear();
        mScoopTags.addAll(scoopLists);
        Log.i("@@tag", mScoopTags.toString());
        // mScoopLists and scoopLists are the same list object, so the insertion on the next line
        // is also what the TagAdapter shows.
        mScoopLists = scoopLists;
        mScoopLists.add(0, new ScoopList("全部", -1, 171));
        mFlowLayout.setAdapter(new TagAdapter<ScoopList>(scoopLists) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopList tag) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scooplist_tag,
                        mFlowLayout, false);
                // The leading entry is shown as plain text; every plate tag is wrapped in '#'
                // characters.
                if (position == 0) {
                    tv.setText(tag.getName());
                } else {
                    tv.setText("#" + tag.getName() + "#");
                }
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                MediaManager me = MediaManager.getIntance();
                if (me.isPlay()){
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
                JCVideoPlayer.releaseAllVideos();
                index = position;
                plateId = mScoopLists.get(position).getId();
                if (plateId == -1) {
                    scoopVideoViewDelegete.setMain(true);
                    scoopRadioViewDelegete.setMain(true);
                    scoopNoViewDelegete.setMain(true);
                    scoopPhotoViewDelegete.setMain(true);
                } else {
                    scoopVideoViewDelegete.setMain(false);
                    scoopRadioViewDelegete.setMain(false);
                    scoopNoViewDelegete.setMain(false);
                    scoopPhotoViewDelegete.setMain(false);
                }
                mPresenter.getData(MyConfig.userName, "" + plateId, "0", false);
                return false;
            }
        });
        // Picks the plate again from the remembered index after the tags are rebuilt. If the list
        // has become shorter, get throws and the filter goes back to the first tag. Example: index
        // 3 with two plates plus the leading entry gives a size of 3, so get(3) fails and index is
        // reset to 0 with plateId -1.
        if (index == 0) {
            plateId=-1;
        } else {
            try {
                plateId = mScoopLists.get(index).getId();
            } catch (Exception e) {
                index = 0;
                plateId=-1;
            }
        }
        mFlowLayout.getAdapter().setSelectedList(index);
        // A load-more continues from brokeId; a refresh resets the cursor to 0 before asking for
        // page one.
        if (isMore) {
            mPresenter.getData(MyConfig.userName,""+plateId,""+brokeId,true);
        } else {
            brokeId = 0;
            mPresenter.getData(MyConfig.userName,""+plateId,""+brokeId,false);
        }
    }

    @Override
    public void setListError() {
        layoutMask.showState("暂无内容，点击重新加载！");
    }

    @Override
    public void setSingleEmpty(String msg) {
        scoopRefresh.finishLoadmore();
        scoopRefresh.finishRefresh();
        layoutMask.showContent();
        mList.clear();
        showMessage(msg);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the three-entry floating menu. Each entry's position (0 photo, 1 video, 2 audio) is
     * the case that menuClick switches on, so the order of the items must match the switch.
     */
    private void initAddView() {

        rfaContent = new RapidFloatingActionContentLabelList(getContext());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel("图文报料")
                .setResId(R.drawable.scoop_photo)
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setLabelColor(getContext().getResources().getColor(R.color.global_refer))
                .setLabelSizeSp(15)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel("视频报料")
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setResId(R.drawable.scoop_video)
                .setLabelColor(getContext().getResources().getColor(R.color.global_refer))
                .setLabelSizeSp(15)
                .setWrapper(1)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel("音频报料")
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setResId(R.drawable.scoop_radio)
                .setLabelColor(getContext().getResources().getColor(R.color.global_refer))
                .setLabelSizeSp(15)
                .setWrapper(2)
        );
        rfaContent
                .setItems(items)
                .setIconShadowRadius(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowColor(getContext().getResources().getColor(R.color.global_dot_off))
                .setIconShadowDy(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowDx(ABTextUtil.dip2px(getContext(), 5))
        ;
        rfabHelper = new RapidFloatingActionHelper(getContext(), rfaLayout, rfaButton, rfaContent).build();
    }


    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        menuClick(position);
        rfabHelper.toggleContent();
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        menuClick(position);
        rfabHelper.toggleContent();
    }

    /**
     * Runs the chosen menu action. It first detaches the menu listener so that repeated taps
     * cannot open a second popup. Every later path puts the listener back: the popup's dismiss
     * listener, a permission denial, or the redirect to login. Any playing audio or video is
     * stopped before a popup can record.
     */
    private void menuClick(final int position) {
        rfaContent.setOnRapidFloatingActionContentLabelListListener(null);
        MediaManager me = MediaManager.getIntance();
        if (me.isPlay()){
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
        JCVideoPlayer.releaseAllVideos();
        switch (position) {
            case 0:
                // Without a valid token the user is sent to LoginActivity and no permission is
                // requested.
                if (CompareToken.isTokenValid(getContext())) {
                    // Requests 2, 1 and 3 are answered through onRequestPermissionsResult, which
                    // hands them to MPermissionUtils; its listener opens the photo, video or audio
                    // popup.
                    MPermissionUtils.requestPermissionsResult(this, 2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Opens a new popup only when none is currently showing, so a second
                            // grant cannot stack a popup on top of the first.
                            if (photoPopup == null || !photoPopup.isShowing()) {
                                photoPopup = new PhotoPopup(getActivity(), mScoopTags);
                                photoPopup.setPopupWindowFullScreen(true);
                                photoPopup.showPopupWindow();
                                photoPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        rfaContent.setOnRapidFloatingActionContentLabelListListener(ScoopListFragment.this);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getActivity());
                            rfaContent.setOnRapidFloatingActionContentLabelListListener(ScoopListFragment.this);
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
                }
                break;
            case 1:
                if (CompareToken.isTokenValid(getContext())) {
                    MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (videoPopup == null || !videoPopup.isShowing()) {
                                videoPopup = new VideoPopup(getActivity(), mScoopTags);
                                videoPopup.setPopupWindowFullScreen(true);
                                videoPopup.showPopupWindow();
                                videoPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        rfaContent.setOnRapidFloatingActionContentLabelListListener(ScoopListFragment.this);
                                        // When the popup is closed without being committed, reset
                                        // discards the partly made video submission.
                                        if (!videoPopup.isCommit()) {
                                            videoPopup.reset();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getActivity());
                            rfaContent.setOnRapidFloatingActionContentLabelListListener(ScoopListFragment.this);
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
                }

                break;
            case 2:
                if (CompareToken.isTokenValid(getContext())) {
                    // Audio submission needs both microphone and storage access; the listener's
                    // granted branch runs only when the permission request succeeds.
                    MPermissionUtils.requestPermissionsResult(this, 3, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (radioPopup == null || !radioPopup.isShowing()) {
                                radioPopup = new RadioPopup(getActivity(), mScoopTags);
                                radioPopup.setPopupWindowFullScreen(true);
                                radioPopup.showPopupWindow();
                                radioPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        rfaContent.setOnRapidFloatingActionContentLabelListListener(ScoopListFragment.this);
                                        // When the popup is closed without being committed, reset
                                        // discards the partly made audio submission.
                                        if (!radioPopup.isCommit()) {
                                            radioPopup.reset();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getActivity());
                            rfaContent.setOnRapidFloatingActionContentLabelListListener(ScoopListFragment.this);
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
                }
                break;
        }
    }

    @Override
    public void setPresenter(ScoopListContract.ScoopListPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            MediaManager me = MediaManager.getIntance();
            if (me.isPlay()){
                me.release();
                me.getTextView().endAnimation();
                me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
            }
            JCVideoPlayer.releaseAllVideos();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            radioPopup.showPopupWindow();
        } else if (requestCode == 10) {
            videoPopup.startRecord();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.RecordVideoMessage event) {
        if (event != null && videoPopup != null) {
            videoPopup.setVideoData(event.getIntent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        if (event != null) {
            CacheUitls.isPraise = true;
            ScoopBean bean = event.getBean();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getBrokeNews().getId()==bean.getBrokeNews().getId()){
                    mList.get(i).setIsAttention(bean.getIsAttention());
                    mList.get(i).setAttention(bean.getAttention());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onPause() {
        MediaManager me = MediaManager.getIntance();
        if (me.isPlay()){
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
        JCVideoPlayer.releaseAllVideos();
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        getContext().unregisterReceiver(myBraodcastReciver);
    }


    /**
     * Listens for the "login" and "cancellogin" broadcasts registered in init. Either one reloads
     * page one for the current plate with the current MyConfig.userName, so per-user fields in the
     * rows follow the login state.
     */
    class MyBraodcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if (action.equals("login")){
                mPresenter.getData(MyConfig.userName,""+plateId,"0",false);
            }
            if (action.equals("cancellogin")){
                mPresenter.getData(MyConfig.userName,""+plateId,"0",false);
            }


        }
    }

}
