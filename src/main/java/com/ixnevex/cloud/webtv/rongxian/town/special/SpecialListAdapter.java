/*
 * Renders a list of topics, one row per topic. Each row shows a title, a position-of-total
 * counter, a more link and an inner list of the topic's news items. Each getView call builds a
 * fresh multi-type adapter for the inner list, sizes that list to its content and wires the
 * clicks. The more link opens the full list for the topic, and an inner row click goes through
 * newsSkip, which picks a destination screen from the item's type code. Both setmList and
 * setTitleList must be called before rows appear, and the two lists are read by the same position.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.CommonCardItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.CommonLargeItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.CommonLeftItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.LiveItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.NoPictureItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.PictureItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.TitleNewsItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.VideoLargeItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.VideoLeftItem;
import com.ixnevex.cloud.webtv.rongxian.town.special.itemView.VideoRightItem;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.ListViewUtil;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class SpecialListAdapter extends BaseAdapter {

    private Context context;
    private List<SpecialBean> mList;
    /**
     * Shared with intent by newsSkip; each call creates a new Bundle and Intent, so nothing
     * carries over between clicks.
     */
    private Bundle bundle;
    private MultiItemTypeAdapter mAdapter;
    private Intent intent;
    /**
     * Holds the news of the row bound most recently by getView; that row's inner adapter is built
     * over this same list.
     */
    private List<SpecialBean.TopicNews> topicNewsList;
    /**
     * Row titles, indexed like mList; its size is also shown as each row's total.
     */
    private List<String> titleList;
    public SpecialListAdapter(Context context) {
        this.context = context;
    }

    public List<SpecialBean> getmList() {
        return mList;
    }

    public void setmList(List<SpecialBean> mList) {
        this.mList = mList;
    }


    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        // Returns zero until both lists are set; once they are, the row count comes from mList
        // alone.
        return mList != null && titleList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are recycled: a new row is inflated only when none is offered, and its holder is
        // kept in the view tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_list, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Sets the title only when titleList reaches this position; otherwise a recycled row keeps
        // its earlier title.
        if(titleList.size()>position){
            vh.itemTitlename.setText(titleList.get(position));
        }
        Log.d("@@mlist", mList.toString());
        vh.itemTotal.setText(titleList.size() + "");
        // The counter is one-based: position 0 with three titles shows 1 in itemCurrent and 3 in
        // itemTotal.
        vh.itemCurrent.setText((position + 1) + "");
        // A new listener is set on each bind and replaces the one from the row's previous use, so
        // it captures the current position.
        vh.itemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsListActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole topic bean plus its title to the list screen under the keys
                // special and title.
                bundle.putSerializable("special", mList.get(position));
                bundle.putString("title", titleList.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        topicNewsList = mList.get(position).getTopicNews();
        for (int i = 0; i < topicNewsList.size(); i++) {
            // Items of type 1 or 5 get the global common and video style values before the inner
            // adapter is built, so the beans already carry them when their rows are created.
            if (topicNewsList.get(i).getType().equalsIgnoreCase("1") || topicNewsList.get(i).getType().equalsIgnoreCase("5")) {
                topicNewsList.get(i).setCommonStyle(MyConfig.globalCommon);
                topicNewsList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }

        // A fresh inner adapter is built per bind; the library asks each registered delegate
        // whether it handles an item and uses the matching one to build its row.
        mAdapter = new MultiItemTypeAdapter(context, topicNewsList);
        mAdapter.addItemViewDelegate(new CommonCardItem(context));
        mAdapter.addItemViewDelegate(new CommonLargeItem(context));
        mAdapter.addItemViewDelegate(new CommonLeftItem(context));
        mAdapter.addItemViewDelegate(new LiveItem(context));
        mAdapter.addItemViewDelegate(new NoPictureItem(context));
        mAdapter.addItemViewDelegate(new PictureItem(context));
        mAdapter.addItemViewDelegate(new TitleNewsItem(context));
        mAdapter.addItemViewDelegate(new VideoRightItem(context));
        mAdapter.addItemViewDelegate(new VideoLargeItem(context));
        mAdapter.addItemViewDelegate(new VideoLeftItem(context));
        vh.itemSpecialList.setAdapter(mAdapter);
        // Runs after setAdapter so that the inner list's height is computed from the rows of the
        // new adapter.
        ListViewUtil.setListViewHeightBasedOnChildren(vh.itemSpecialList);
        vh.itemSpecialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the outer topic row captured by this bind, and position1 is the
                // clicked inner row; the bean is read back from mList rather than from
                // topicNewsList, which later binds overwrite.
                newsSkip(mList.get(position).getTopicNews().get(position1));
            }
        });
        convertView.setClickable(false);
        return convertView;
    }

    /**
     * adapter页面跳转
     *
     * @param bean 跳转页面参数
     */
    private void newsSkip(SpecialBean.TopicNews bean) {
        Log.d("@@@bean", bean.toString());
        String status = bean.getType();
        bundle = new Bundle();
        // A null or empty type opens nothing; a non-empty type with no case below, such as 6, also
        // does nothing.
        if (StringUtils.isNotEmpty(status)) {
            switch (status) {
                case "1":
                    intent = new Intent(context, CommonActivity.class);
                    bundle.putString("general", bean.getID());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "2":
                    intent = new Intent(context, NewsPhotoActivity.class);
                    bundle.putString("picture", bean.getID());
                    bundle.putString("catalogId",bean.getCatalogID());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "3":
                    intent = new Intent(context, OtherLiveActivity.class);
                    // Live items hand the whole bean to the live screen rather than just its id.
                    bundle.putSerializable("special",bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                // Types 4 and 7 both open the link screen with the title and redirect URL; only
                // type 4 also passes the item id.
                case "4":
                    intent = new Intent(context, LinkActivity.class);
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("adv", bean.getRedirectURL());
                    bundle.putString("id",bean.getID());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "5":
                    intent = new Intent(context, NewVideoNewsActivity.class);
                    bundle.putString("video", bean.getID());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "7":
                    intent = new Intent(context, LinkActivity.class);
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("adv", bean.getRedirectURL());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "8":
                    // A non-empty id is parsed into the int room id, so it must be numeric; an
                    // empty id shows a toast that the room may be closed instead.
                    if (StringUtils.isNotEmpty(bean.getID())) {
                        intent = new Intent(context, RoomActivity.class);
                        bundle.putInt("roomId", Integer.parseInt(bean.getID()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "该直播间可能已经关闭!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the binding class, which
     * looks up each id in the row view.
     */
    class ViewHolder {
        @BindView(R.id.item_special_list)
        ListView itemSpecialList;
        @BindView(R.id.item_tag)
        LinearLayout itemTag;
        @BindView(R.id.item_titlename)
        TextView itemTitlename;
        @BindView(R.id.item_current)
        TextView itemCurrent;
        @BindView(R.id.item_total)
        TextView itemTotal;
        @BindView(R.id.item_more)
        TextView itemMore;
        @BindView(R.id.item_title_layout)
        RelativeLayout itemTitleLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
