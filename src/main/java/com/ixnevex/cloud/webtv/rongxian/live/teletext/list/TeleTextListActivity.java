/*
 * Lists the teletext live rooms and opens the picture room for the one tapped. onCreate sets the
 * title from the "title" extra, builds a row adapter over mList, wires the loading layout's retry
 * clicks and starts getList. getList shows the loading state, fetches the list, and then fills
 * mList and shows content, shows the empty state, or shows an error state, depending on the reply
 * code. Tapping either the error or the empty state calls getList again.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextDetailBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.LiveCallback;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述： 图文直播列表，点击进入直播间
 */
public class TeleTextListActivity extends BaseActivity {

    /**
     * Shared with the adapter. It is replaced only by a successful, non-empty reply, so a failed
     * reload leaves the earlier rows in place behind the error state.
     */
    private final List<TeleTextDetailBean> mList = new ArrayList<>();
    private CommonAdapter<TeleTextDetailBean> mAdapter;
    private LoadingLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext_list);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(StringUtils.isEmpty(title) ? "图文直播" : title);
        mLayout = (LoadingLayout) findViewById(R.id.layout);
        ListView listView = (ListView) findViewById(R.id.teletext_list);
        listView.setAdapter(mAdapter = new CommonAdapter<TeleTextDetailBean>(this, R.layout.item_live, mList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextDetailBean item, int position) {
                holder.setText(R.id.item_live_title, item.getTitle());
                // An empty hit count leaves the field blank; otherwise, for example, "12" becomes
                // "12位小伙伴".
                holder.setText(R.id.item_live_friends, StringUtils.isEmpty(item.getHits()) ? "" : item.getHits() + "位小伙伴");
                holder.setText(R.id.item_live_tagtype, "图文直播");
                holder.getView(R.id.item_live_tagtype).setBackgroundResource(R.drawable.item_live_tag_tv5);
                Glide.with(TeleTextListActivity.this).load(item.getCoverPic()).error(R.drawable.icon_live_no_img).into((ImageView) holder.getView(R.id.item_live_logo));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The room id is passed on as an int, so every item id must be a decimal string.
                // parseInt throws on anything else, such as "12a".
                bundle.putSerializable("teletext", new TeleTextListBean(Integer.parseInt(mList.get(position).getId())));
                openActivity(TeleTextPicActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });
        // One listener serves both the error state and the empty state, so tapping either one
        // reloads the list.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        };
        mLayout.setStateClickListener(retry);
        mLayout.setEmptyClickListener(retry);
        getList();
    }

    private void getList() {
        mLayout.showLoading();
        OkHttpUtils.get()
                .url(Url.GET_TELETEXT_LIST)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", "171")
                .build()
                .execute(new LiveCallback<List<TeleTextDetailBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the retryable error state, and the current rows
                        // are left untouched.
                        mLayout.showState("网络异常，点击重新加载！");
                    }

                    @Override
                    public void onResponse(Reply<List<TeleTextDetailBean>> response, int id) {
                        List<TeleTextDetailBean> data = response.getData();
                        // Code 200 with rows shows the list. Code 200 with null or no rows, or
                        // code 202, shows the empty state. Any other code, for example 500, shows
                        // "数据异常，点击重新加载！".
                        if (response.getCode() == 200 && data != null && !data.isEmpty()) {
                            mList.clear();
                            mList.addAll(data);
                            mAdapter.notifyDataSetChanged();
                            mLayout.showContent();
                        } else if (response.getCode() == 200 || response.getCode() == 202) {
                            mLayout.showEmpty("暂无图文直播，点击刷新试试看！");
                        } else {
                            mLayout.showState("数据异常，点击重新加载！");
                        }
                    }
                });
    }
}
