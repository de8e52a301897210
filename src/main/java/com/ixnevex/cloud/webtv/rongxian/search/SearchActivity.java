/*
 * Searches news by keyword. The search button sends the trimmed text to Url.GET_SEARCH_NEWS, the
 * reply refills the shared static CacheUitls.moreSearchList, and the list view shows it through a
 * multi-type adapter. Tapping a row passes the item at that position to newsSkip, which picks the
 * detail screen from the item's type and hands its fields over in a Bundle. The static list is the
 * one store that both the adapter and the click handler read, so it should change only together
 * with notifyDataSetChanged.
 */
package com.ixnevex.cloud.webtv.rongxian.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonNews;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.CommonCardItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.CommonLargeItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.CommonLeftItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.LiveItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.NoPictureItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.PictureItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.TitleNewsItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.VideoLargeItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.VideoLeftItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.VideoRightItem;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.utils.GsonCallback;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * News search: the typed words go to Url.GET_SEARCH_NEWS; a result opens its news screen.
 */
public class SearchActivity extends BaseActivity {
    private EditText searchEdit;
    private MultiItemTypeAdapter<NewsBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        ListView searchLv = (ListView) findViewById(R.id.search_lv);
        // Emptied before the adapter is built, because the list is static and would otherwise show
        // rows from an earlier search screen.
        CacheUitls.moreSearchList.clear();
        mAdapter = new MultiItemTypeAdapter<>(this, CacheUitls.moreSearchList);
        // Ten row delegates are registered, and MultiItemTypeAdapter chooses one per item, so a
        // news item that no delegate accepts cannot be shown.
        mAdapter.addItemViewDelegate(new CommonCardItem(this));
        mAdapter.addItemViewDelegate(new CommonLeftItem(this));
        mAdapter.addItemViewDelegate(new CommonLargeItem(this));
        mAdapter.addItemViewDelegate(new LiveItem(this));
        mAdapter.addItemViewDelegate(new NoPictureItem(this));
        mAdapter.addItemViewDelegate(new PictureItem(this));
        mAdapter.addItemViewDelegate(new TitleNewsItem(this));
        mAdapter.addItemViewDelegate(new VideoRightItem(this));
        mAdapter.addItemViewDelegate(new VideoLeftItem(this));
        mAdapter.addItemViewDelegate(new VideoLargeItem(this));
        searchLv.setAdapter(mAdapter);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that text made only of spaces reaches search as empty.
                search(searchEdit.getText().toString().trim());
            }
        });
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same static list the adapter shows, so the tapped row
                // and the item match.
                newsSkip(CacheUitls.moreSearchList.get(position));
            }
        });
    }

    /**
     * Sends one request, and the results arrive later in the callback, which rewrites the shared
     * list.
     */
    private void search(String words) {
        // Returns before any request or keyboard change when StringUtils.isEmpty rejects the
        // words.
        if (StringUtils.isEmpty(words)) {
            showToast("请输入搜索内容！");
            return;
        }
        hideInput();
        // Sends three query parameters: the site name from MyConfig, a fixed siteId and the
        // keyword. GsonCallback turns the reply into a JsonNews.
        OkHttpUtils.get().url(Url.GET_SEARCH_NEWS)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", "171")
                .addParams("keyword", words)
                .build().execute(new GsonCallback<JsonNews>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The list is left as it was, so earlier results stay on screen after a failed
                // request.
                showToast("网络异常，搜索失败！");
            }

            @Override
            public void onResponse(JsonNews bean, int id) {
                // Cleared before the checks, so a reply with a code other than 200, or with null
                // data, empties the screen instead of keeping old results.
                CacheUitls.moreSearchList.clear();
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    CacheUitls.moreSearchList.addAll(bean.getData());
                }
                mAdapter.notifyDataSetChanged();
                // Checked after the refresh, so the toast comes with the now empty list whether
                // the reply failed its checks or simply had no items.
                if (CacheUitls.moreSearchList.isEmpty()) {
                    showToast("没有找到相关新闻！");
                }
            }
        });
    }

    /**
     * Opens the detail screen for one result. For example, type "2" starts NewsPhotoActivity with
     * "picture" set to the item's ID and "catalogId" set to its catalog id. An unknown type, or
     * type "8" with no roomId, starts nothing.
     */
    private void newsSkip(NewsBean bean) {
        Intent intent;
        Bundle bundle = new Bundle();
        // A null type becomes "" because switching on a null String throws NullPointerException,
        // and "" then falls to default.
        switch (StringUtils.isEmpty(bean.getType()) ? "" : bean.getType()) {
            case "1":
                // Set as a global before the screen starts, only for types "1" and "5".
                MyConfig.CatalogId = bean.getCatalogID();
                intent = new Intent(this, CommonActivity.class);
                bundle.putString("general", bean.getID());
                break;
            case "2":
                intent = new Intent(this, NewsPhotoActivity.class);
                bundle.putString("picture", bean.getID());
                bundle.putString("catalogId", bean.getCatalogID());
                break;
            case "3":
                intent = new Intent(this, OtherLiveActivity.class);
                // The whole bean goes along as a Serializable, not just its id.
                bundle.putSerializable("otherlive", bean);
                break;
            case "4":
                intent = new Intent(this, LinkActivity.class);
                bundle.putString("adv", bean.getRedirectURL());
                bundle.putString("title", bean.getTitle());
                bundle.putString("id", bean.getID());
                break;
            case "5":
                MyConfig.CatalogId = bean.getCatalogID();
                intent = new Intent(this, NewVideoNewsActivity.class);
                bundle.putString("video", bean.getID());
                break;
            case "8":
                if (StringUtils.isEmpty(bean.getRoomId())) {
                    // With no room id no screen opens, and the return skips starting an activity.
                    showToast("该直播间可能已经关闭！");
                    return;
                }
                intent = new Intent(this, RoomActivity.class);
                bundle.putInt("roomId", Integer.parseInt(bean.getRoomId()));
                break;
            case "101":
                intent = new Intent(this, CatchNewsActivity.class);
                bundle.putString("catchId", bean.getID());
                break;
            case "102":
                intent = new Intent(this, SmallVideoDetailActivity.class);
                bundle.putString("smallvideo", bean.getLink());
                bundle.putString("smalltitle", bean.getTitle());
                bundle.putString("smallid", bean.getID());
                bundle.putString("smalllogo", bean.getLogo());
                break;
            default:
                // Every other type returns here, which also makes sure intent is assigned before
                // it is used below.
                return;
        }
        // The Bundle keys differ per type and must match what each receiving activity reads.
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
