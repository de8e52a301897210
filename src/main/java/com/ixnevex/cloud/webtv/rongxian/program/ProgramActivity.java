/*
 * Screen that lists the program sections of one menu and, below them, the latest news from those
 * sections. onCreate reads the menu id and title from the intent extras, binds the views, then
 * starts a ProgramPresenter whose start calls back into init before the first section request goes
 * out. A successful section load fills the top grid and triggers a second request with the joined
 * section ids; its result either reveals the news block or hides it. On the success path the
 * loading mask stays in its loading state until that second request finishes, since only newsError
 * and newsSuccess switch it to content.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.ListViewUtil;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyGridView;

import java.io.Serializable;
import java.util.List;

public class ProgramActivity extends BaseActivity implements ProgramContract.ProgramView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.program_gv)
    MyGridView programGv;
    @BindView(R.id.new_info_gv)
    GridView newInfoGv;
    @BindView(R.id.news_information)
    LinearLayout newsInformation;

    @BindView(R.id.program_loadmask)
    LoadingLayout programLoadmask;
    @BindView(R.id.program_refresh)
    SmartRefreshLayout programRefresh;

    /**
     * Created once in onCreate; setPresenter is not used to supply it.
     */
    private ProgramPresenter programPrensenter;
    private String menuid;
    private String title;
    private ProgramAdapter programAdapter;
    private List<ProgramBean> mbeanList;
    private Bundle bundle;
    private UpToDateNewsAdapter upToDateNewsAdapter;
    /**
     * Comma-joined section ids built in loadContent and sent with the news request.
     */
    private String catalogIds;
    /**
     * Kept for the news click listener, which indexes it by tapped position.
     */
    private List<UpToDateNewsBean> newsBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        //设置状态栏沉浸式
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On API 23 and up the layout also extends under the status bar and requests dark status
        // bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to happen before the presenter starts, because start calls init, which uses
        // the bound views.
        ButterKnife.bind(this);
        // The intent must carry extras, or getExtras returns null and this line throws; a missing
        // "program" key leaves menuid null.
        menuid = getIntent().getExtras().getString("program");
        title = getIntent().getExtras().getString("title");
        programPrensenter = new ProgramPresenter(this);
        programPrensenter.start();
        programPrensenter.programHttpInvoke(menuid);
    }

    @Override
    public void init() {
        // Falls back to the default title when StringUtils reports the extra as empty.
        if (StringUtils.isEmpty(title)) {
            title = "节目";
        }
        mTitle.setText(title);
        programLoadmask.showLoading();
        programAdapter = new ProgramAdapter(this);
        programGv.setAdapter(programAdapter);

        programRefresh.setRefreshHeader(new MaterialHeader(this));
        // Only pull-to-refresh is used; each refresh repeats the section request for the same menu
        // id, which on success also repeats the news request.
        programRefresh.setEnableLoadmore(false);
        programRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                programPrensenter.programHttpInvoke(menuid);

            }
        });
    }

    @Override
    public void showError() {
        // Every result path calls finishRefresh, so a pull-to-refresh gesture does not stay open
        // after a failure.
        programRefresh.finishRefresh();
        programLoadmask.showState("出错啦,点击重新加载！");
        // Tapping the error view shows loading again and retries only the section request.
        programLoadmask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                programLoadmask.showLoading();
                programPrensenter.programHttpInvoke(menuid);
            }
        });
    }

    @Override
    public void showEmpty() {
        programRefresh.finishRefresh();
        programLoadmask.showEmpty();
    }

    @Override
    public void loadContent(List<ProgramBean> beanList) {
        programRefresh.finishRefresh();
        // The presenter only calls this with a non-empty list, so the joining loop below runs at
        // least once and catalogIds is always set.
        this.mbeanList = beanList;
        programAdapter.setList(mbeanList);
        programAdapter.notifyDataSetChanged();

        ListViewUtil.calGridViewWidthAndHeigh(2, programGv, 40);

        // The listener reads mbeanList at tap time, so after a refresh it uses the newest list;
        // the tapped section bean is passed whole to NewsListActivity.
        programGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bundle = new Bundle();
                bundle.putSerializable("programlist", (Serializable) mbeanList.get(i));
                openActivity(NewsListActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });

        //根据个数拼接
        for (int i = 0; i < mbeanList.size(); i++) {
            if (mbeanList.size() == 1) {
                catalogIds = mbeanList.get(i).getSectionId() + ",";
            } else if (i == 0) {
                catalogIds = String.valueOf(mbeanList.get(i).getSectionId());
            } else {
                catalogIds = catalogIds + "," + mbeanList.get(i).getSectionId();
            }
        }

        // The news request is chained here, so it only runs after the section list has loaded.
        programPrensenter.uptodateNewsHttpInvoke(catalogIds);
    }

    @Override
    public void newsError() {
        // A failed or empty news result still reveals the section grid and only hides the news
        // block.
        programLoadmask.showContent();
        newsInformation.setVisibility(View.GONE);
    }

    @Override
    public void newsSuccess(List<UpToDateNewsBean> beanList) {
        newsBeanList = beanList;
        programLoadmask.showContent();
        newsInformation.setVisibility(View.VISIBLE);
        // A new adapter is created on each success, replacing the previous one after a refresh.
        upToDateNewsAdapter = new UpToDateNewsAdapter(this);
        upToDateNewsAdapter.setList(beanList);
        newInfoGv.setAdapter(upToDateNewsAdapter);

        ListViewUtil.calGridViewWidthAndHeigh(2, newInfoGv, 140);

        newInfoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UpToDateNewsBean upToDateNewsBean = newsBeanList.get(i);
                bundle = new Bundle();
                // Types not listed here, such as "4", are ignored on tap; type "3" passes the
                // whole bean under "otherlive".
                switch (upToDateNewsBean.getType()) {
                    case "1":
                        bundle.putString("general", upToDateNewsBean.getID());
                        openActivity(CommonActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;

                    case "2":
                        bundle.putString("picture", upToDateNewsBean.getID());
                        bundle.putString("catalogId", upToDateNewsBean.getCatalogID());
                        openActivity(NewsPhotoActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "3":
                        bundle.putSerializable("otherlive", upToDateNewsBean);
                        openActivity(OtherLiveActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "5":
                        bundle.putString("video", upToDateNewsBean.getID());
                        MyConfig.CatalogId = upToDateNewsBean.getCatalogID();
                        openActivity(NewVideoNewsActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "8":
                        // An empty room id shows a closed-room toast and opens nothing.
                        if (!StringUtils.isNotEmpty(upToDateNewsBean.getRoomId())) {
                            showToast("该直播间可能已经关闭！");
                            return;
                        }
                        bundle.putInt("roomId", Integer.parseInt(upToDateNewsBean.getRoomId()));
                        openActivity(RoomActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * The presenter is built directly in onCreate, so nothing is stored here.
     */
    @Override
    public void setPresenter(ProgramContract.ProgramPresenter presenter) {

    }
}
