/*
 * Shows the comment list for one article or photo set and lets a signed-in user post a new
 * comment. onCreate binds the views, resets the shared CacheUitls.moreCommentList and starts the
 * presenter, which calls back into init. init reads the item from the intent, sets up the refresh
 * layout and edit bar, and asks for the first page. Pages are chained through commentID: "0" asks
 * for the first page, and after each non-empty page it holds the id of that page's last comment,
 * which the next load-more sends.
 */
package com.ixnevex.cloud.webtv.rongxian.comment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.entity.PhotoCommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.EditBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements CommentContract.CommentView {


    @BindView(R.id.title)
    TextView mtitle;
    @BindView(R.id.usercomment_title)
    TextView usercommentTitle;
    @BindView(R.id.usercomment_count)
    TextView usercommentCount;
    @BindView(R.id.comment_count_rl)
    LinearLayout commentCountRl;
    @BindView(R.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R.id.usercomment_rl)
    RelativeLayout usercommentRl;
    @BindView(R.id.comment_detail_loadmask)
    LoadingLayout commentDetailLoadmask;
    @BindView(R.id.usercomment_lv)
    ListView usercommentLv;
    @BindView(R.id.comment_editbar)
    EditBar commentEditbar;
    /**
     * newsId, catalogId and typeId identify the item for both loading and posting; commentID is
     * the paging cursor that showCommentSuccess advances.
     */
    private String newsId, catalogId, commentID, typeId;
    private String type; // 评论类型
    private CommentAdapter commentAdapter;
    private CommentPresenter commentPresenter;
    private String title;
    private List<CommentBean> mlist;
    private GeneralInfoBean gBean;
    private VideoCommentDetailBean vBean;
    private PhotoCommentBean pBean;


    /**
     * Created on the activity's thread; handleMessage ignores the message's contents and just
     * focuses the edit bar's text field and opens the soft keyboard on it.
     */
    private Handler hander = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            // Making the field focusable in touch mode before requestFocus lets the request
            // succeed on a touch screen, so the keyboard has a focused view to attach to.
            EditText edit = commentEditbar.getEdit();
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // On KitKat and later the status bar is made translucent; on Marshmallow and later the
        // layout also extends under it and the status bar icons are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before the presenter starts, because start calls init, which uses the
        // bound views straight away.
        ButterKnife.bind(this);
        // The shared list is reset on every creation, so comments from a previously opened item
        // are not counted or shown here.
        CacheUitls.moreCommentList = new ArrayList<>();
        commentPresenter = new CommentPresenter(this);
        commentPresenter.start();
    }

    @Override
    public void setPresenter(CommentContract.CommentPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void init() {
        // Starting at "0" makes the first showCommentSuccess replace the shared list rather than
        // append to it.
        commentID = "0";
        // The launching intent must carry a "comment" string. A missing one makes the switch throw
        // NullPointerException; its value picks which serialized bean is read.
        type = getIntent().getExtras().getString("comment");
        switch (type) {
            case "generalcomment": // 常规信息
                gBean = (GeneralInfoBean) getIntent().getExtras().getSerializable("generalcomment");
                newsId = gBean.getID();
                catalogId = gBean.getCatalogID();
                title = gBean.getTitle();
                // typeId is later sent as catalogType: "1" for general news, "2" for photo sets.
                typeId = "1";
                break;
            case "photocomment": // 图集
                pBean = (PhotoCommentBean) getIntent().getExtras().getSerializable("photocomment");
                typeId = "2";
                newsId = pBean.getNewsId();
                catalogId = pBean.getCatalogId();
                title = pBean.getTitle();
                break;
            case "videocomment":// 视频
                break;
        }
        commentEditbar.setEditBar();
        commentRefresh.setRefreshHeader(new MaterialHeader(this));
        commentRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is enabled here, but the refresh and load-more listeners are attached only by
        // the first successful load.
        commentRefresh.setEnableLoadmore(true);
        commentDetailLoadmask.showLoading();
        commentAdapter = new CommentAdapter(this);
        usercommentLv.setAdapter(commentAdapter);
        mtitle.setText("评论详情");
        commentEditbar.setClickListener(new EditBar.ClickInterface() {
            @Override
            public void chickPraise() {

            }

            @Override
            public void sendContent() {
                // Posting requires a valid token; otherwise the user is sent to the login screen
                // and nothing is sent.
                if (CompareToken.isTokenValid(CommentActivity.this)) {
                    String content = commentEditbar.getContent();
                    if (StringUtils.isEmpty(content)) {
                        showToast("评论内容不能为空！");
                    } else {
                        commentPresenter.sendComment(title, catalogId, typeId, newsId, MyConfig.nickName, content);
                        // The field is cleared as soon as the request is queued, before the server
                        // answers.
                        commentEditbar.clearContent();
                    }
                } else {
                    showToast("尚未登录或登录已失效，请重新登录！");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                }
            }

            @Override
            public void showShare() {

            }

            @Override
            public void normalEidt() {

            }
        });
        // The first page is requested with cursor "0"; its answer arrives through one of the show
        // methods below.
        commentPresenter.commentHttpInvoke(newsId, "0");
    }

    @Override
    public void showCommentSuccess(List<CommentBean> beanList) {
        // Both finish calls run on every result, because this method answers the initial load, a
        // pull-to-refresh and a load-more alike.
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        commentDetailLoadmask.showContent();
        if (beanList != null && beanList.size() > 0) {
            // commentID still holds the cursor that was sent, so "0" marks a first page, which
            // replaces the list, and any other value marks a further page, which is appended.
            // Example: a first page of 10 ending in id "88" sets commentID to "88"; the next
            // load-more sends "88", and 5 more comments make the count read 15条.
            if (!commentID.equals("0")) {
                CacheUitls.moreCommentList.addAll(beanList);
            } else {
                CacheUitls.moreCommentList = beanList;
            }
        }
        // The count is the number of comments held locally, not a server total.
        usercommentCount.setText(CacheUitls.moreCommentList.size() + "条");
        if (beanList != null && beanList.size() > 0) {
            // An empty or null page leaves both the cursor and the adapter unchanged.
            commentID = beanList.get(beanList.size() - 1).getCommentid();
            commentAdapter.setList(CacheUitls.moreCommentList);
            commentAdapter.notifyDataSetChanged();
        }
        // Refresh resets the cursor to "0" so the next answer replaces the list, while load-more
        // sends the current cursor. Both listeners are set again on each success, replacing the
        // earlier ones.
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                commentID = "0";
                commentPresenter.commentHttpInvoke(newsId, commentID);
            }
        });
        commentRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                commentPresenter.commentHttpInvoke(newsId, commentID);
            }
        });
    }

    @Override
    public void showCommentError() {
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        // The refresh animations are stopped first so a failed refresh or load-more does not leave
        // the spinner running.
        commentDetailLoadmask.showState();
    }

    @Override
    public void showEmpty() {
        commentDetailLoadmask.showEmpty();
    }

    @Override
    public void commentError() {
        // Both post outcomes reset the edit bar and hide the keyboard; only the toast text
        // differs.
        showToast("发布评论失败，请稍后重试!");
        commentEditbar.setEditBar();
        hideInput();
    }

    @Override
    public void commentSuccess() {
        showToast("评论成功，正在审核中...");
        commentEditbar.setEditBar();
        hideInput();
    }

    /**
     * 以下代码解决键盘自动弹出
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            // Each time the window regains focus, including on return from the login screen, a
            // message is queued that focuses the text field and opens the keyboard 300 ms later.
            hander.sendEmptyMessageDelayed(0, 300);
        }
    }
}
