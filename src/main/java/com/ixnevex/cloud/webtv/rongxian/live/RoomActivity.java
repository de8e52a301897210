/*
 * Adds a comment list and a send box for one interactive room to the parent's live player screen.
 * The room id comes from the "roomId" extra. start loads the room's stream through the inherited
 * loadRoom and then fetches the comments, and each comment reply replaces the whole list. Sending
 * needs a valid login token and non-empty text. A successful post clears the box and reloads the
 * comments, so the list changes only from server data.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述： 互动直播间：直播流、评论列表与发送评论（需登录）
 */
public class RoomActivity extends OtherLiveActivity {

    private int roomId;
    /**
     * This backing list is shared with the adapter. It is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private final List<RoomBean.Comment> mList = new ArrayList<>();
    private CommonAdapter<RoomBean.Comment> mAdapter;
    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited onCreate already calls start, so the room and comment requests are sent
        // before this adapter exists. mAdapter must be set by the time a comment reply is handled.
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.comment_list);
        listView.setEmptyView(findViewById(R.id.comment_empty));
        listView.setAdapter(mAdapter = new CommonAdapter<RoomBean.Comment>(this, R.layout.item_live_comment, mList) {
            @Override
            protected void convert(ViewHolder holder, RoomBean.Comment item, int position) {
                // The nickname is passed through StringUtils.encodePhoneNum rather than shown raw.
                holder.setText(R.id.comment_name, StringUtils.encodePhoneNum(item.getNickName()));
                holder.setText(R.id.comment_content, item.getContent());
                holder.setText(R.id.comment_date, DateUtils.mTranslateDate(item.getCreatetime()));
            }
        });
        mEdit = (EditText) findViewById(R.id.room_edit);
        findViewById(R.id.room_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    /**
     * Replaces the parent's extras dispatch by reading the room id directly as an int. A missing
     * "roomId" gives 0, which is still requested. The parent's retry tap also lands here, so a
     * retry reloads both the room and the comments.
     */
    @Override
    protected void start(Bundle extras) {
        roomId = extras.getInt("roomId");
        loadRoom(roomId);
        loadComments();
    }

    private void loadComments() {
        OkHttpUtils.get()
                .url(Url.GET_COMMENT_LIST)
                .addParams("roomId", roomId + "")
                .build()
                .execute(new LiveCallback<List<RoomBean.Comment>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论加载失败！");
                    }

                    @Override
                    public void onResponse(Reply<List<RoomBean.Comment>> response, int id) {
                        // The list is cleared for every reply. A non-200 code or missing data
                        // therefore leaves an empty list and the empty view rather than stale
                        // comments.
                        mList.clear();
                        if (response.getCode() == 200 && response.getData() != null) {
                            mList.addAll(response.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void sendMessage() {
        // Login is checked before the text, so a logged-out user goes to the login screen even
        // when the box is empty.
        if (!CompareToken.isTokenValid(this)) {
            showToast("尚未登录或登录已失效，请重新登录！");
            openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
            return;
        }
        String content = mEdit.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast("内容不能为空！");
            return;
        }
        // Author fields come from MyConfig's current user and the room from roomId. The reply's
        // data is never read, hence LiveCallback<Object>.
        OkHttpUtils.post()
                .url(Url.SEND_MESSAGE)
                .addParams("roomId", roomId + "")
                .addParams("userName", MyConfig.userName)
                .addParams("nickName", MyConfig.nickName)
                .addParams("content", content)
                .build()
                .execute(new LiveCallback<Object>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，发送失败！");
                    }

                    @Override
                    public void onResponse(Reply<Object> response, int id) {
                        // Only code 200 counts as sent. The box is cleared and the whole list is
                        // fetched again rather than appended locally.
                        if (response.getCode() == 200) {
                            showToast("发送成功！");
                            mEdit.setText("");
                            loadComments();
                        } else {
                            showToast("发送失败，请稍后重试！");
                        }
                    }
                });
    }
}
