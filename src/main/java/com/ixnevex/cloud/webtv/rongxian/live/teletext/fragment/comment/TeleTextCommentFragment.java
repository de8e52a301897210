/*
 * Shows the chat messages of one teletext chat room and sends new ones through the
 * instant-messaging client. onCreate reads the room id, registers a message handler and this
 * fragment on the event bus, then opens the client for the current user and joins the room.
 * Incoming messages reach onMessage as bus events; it filters them by room id and appends them to
 * the list the adapter draws. sendComment posts text into the same room, and onDestroy undoes both
 * registrations.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述： 图文直播互动：聊天室文字消息
 */
public class TeleTextCommentFragment extends BaseFragment {

    /**
     * Room id read from the arguments. It must be non-null, because onMessage calls equals on it
     * for every event.
     */
    private String chatroomId;
    /**
     * Backing list shared with the adapter. Only onMessage appends to it, so a message sent by
     * sendComment appears here only if it arrives back as a bus event.
     */
    private final List<AVIMTextMessage> mList = new ArrayList<>();
    /**
     * Stays null until onCreateView runs, which is why onMessage checks it before touching the
     * list.
     */
    private CommonAdapter<AVIMTextMessage> mAdapter;
    private final TeleTextMessageHandler handler = new TeleTextMessageHandler();

    public static TeleTextCommentFragment newInstance(String chatroomId) {
        TeleTextCommentFragment fragment = new TeleTextCommentFragment();
        Bundle args = new Bundle();
        args.putString("chatroomId", chatroomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatroomId = getArguments().getString("chatroomId");
        // Registered before the client is opened, and removed in onDestroy with the same handler
        // instance.
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, handler);
        BusFactory.getBus().register(this);
        // The join runs only after open succeeds. If open fails, the room is not joined and the
        // user is not told.
        AVIMClient.getInstance(MyConfig.userName).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    client.getConversation(chatroomId).join(new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teletext_comment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.comment_list);
        listView.setEmptyView(view.findViewById(R.id.comment_empty));
        listView.setAdapter(mAdapter = new CommonAdapter<AVIMTextMessage>(getContext(), R.layout.item_live_comment, mList) {
            @Override
            protected void convert(ViewHolder holder, AVIMTextMessage msg, int position) {
                // The sender's label comes from the "nickName" attribute that sendComment
                // attaches. When that attribute is missing or empty, the sender id is shown after
                // passing through encodePhoneNum.
                String name = msg.getAttrs() == null ? null : (String) msg.getAttrs().get("nickName");
                holder.setText(R.id.comment_name, StringUtils.isEmpty(name) ? StringUtils.encodePhoneNum(msg.getFrom()) : name);
                holder.setText(R.id.comment_content, msg.getText());
            }
        });
        return view;
    }

    public void sendComment(String text) {
        AVIMTextMessage msg = new AVIMTextMessage();
        msg.setText(text);
        // The nickname travels with the message as an attribute, which is what convert reads back
        // to label each row.
        msg.setAttrs(Collections.<String, Object>singletonMap("nickName", MyConfig.nickName));
        AVIMClient.getInstance(MyConfig.userName).getConversation(chatroomId).sendMessage(msg, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                // getContext is null once the fragment is detached, so the failure toast is
                // skipped when the reply arrives after the fragment has gone.
                if (e != null && getContext() != null) {
                    Toast.makeText(getContext(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on the main thread, so the list and adapter are changed on the UI thread. Events from
     * other rooms, and events that arrive before the view exists, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Event.TeleTextEventMessage event) {
        if (chatroomId.equals(event.getMsg().getConversationId()) && mAdapter != null) {
            // The cast requires the event's message to be an AVIMTextMessage.
            mList.add((AVIMTextMessage) event.getMsg());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        AVIMMessageManager.unregisterMessageHandler(AVIMTypedMessage.class, handler);
    }
}
