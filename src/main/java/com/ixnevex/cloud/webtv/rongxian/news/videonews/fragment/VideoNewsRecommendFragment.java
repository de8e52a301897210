/*
 * Shows a list of related articles passed in as fragment arguments and opens the matching detail
 * screen when one is tapped. newInstance stores the list under "relevantlist" in the arguments,
 * and onCreateView reads it back before inflating. initview then either switches the loading mask
 * to its state or empty view, or binds the list to a RelevantNewsAdapter. A tap releases all video
 * players, then picks a target activity and its extras from the item's type string.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.VideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.player.MyVideoPlayer;

import java.io.Serializable;
import java.util.List;

public class VideoNewsRecommendFragment extends Fragment {

    /**
     * Article list read from the arguments; stays null when the fragment has no arguments. The
     * click listener indexes it by position, so it has to be the same list the adapter shows.
     */
    private List<GeneralInfoBean.ActiveAiticle> mList;
    private RelevantNewsAdapter relevantNewsAdapter;
    private ListView mListView;
    private LoadingLayout loadmask;
    private Intent intent;
    private Bundle mbundle;

    public static VideoNewsRecommendFragment newInstance(List<GeneralInfoBean.ActiveAiticle> beanlist) {
        VideoNewsRecommendFragment fragment = new VideoNewsRecommendFragment();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller must pass a List implementation that is
        // serializable, such as ArrayList, or this cast fails.
        bundle.putSerializable("relevantlist", (Serializable) beanlist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Unchecked cast back to the list type stored by newInstance.
            mList = (List<GeneralInfoBean.ActiveAiticle>) getArguments().getSerializable("relevantlist");
        }
        View v = inflater.inflate(R.layout.fragment_videonews_recommend, container, false);
        initview(v);
        return v;
    }

    public void initview(View view) {
        loadmask = (LoadingLayout) view.findViewById(R.id.videonews_recommend_loadmask);
        mListView = (ListView) view.findViewById(R.id.videonews_recommend_lv);

        // A null list shows the generic state view; an empty list shows the empty view and leaves
        // the ListView without an adapter.
        if (mList != null && mList.size() >= 0) {
            if (mList.size() == 0) {
                loadmask.showEmpty();
            } else {
                relevantNewsAdapter = new RelevantNewsAdapter(getContext());
                relevantNewsAdapter.setList(mList);
                mListView.setAdapter(relevantNewsAdapter);
            }
        } else {
            loadmask.showState();
        }

        // The listener is set in every case, but there are only items to tap when an adapter was
        // attached above.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GeneralInfoBean.ActiveAiticle active = mList.get(i);
                mbundle = new Bundle();

                // This cast requires the host to be a VideoNewsActivity; any other host throws
                // ClassCastException on the first tap.
                VideoNewsActivity activity = (VideoNewsActivity) getActivity();
                activity.getVideonewsMyVideo();
                // All players are released before navigating, whatever the tapped item's type.
                MyVideoPlayer.releaseAllVideos();

                // Each type maps to one activity and its own extra keys; for example type "2"
                // sends the id as "picture" and the catalog id as "catalogId" to
                // NewsPhotoActivity.
                switch (active.getType()) {
                    case "1":
                        intent = new Intent(getActivity(), CommonActivity.class);
                        mbundle.putString("general", active.getID());
                        break;
                    case "2":
                        intent = new Intent(getActivity(), NewsPhotoActivity.class);
                        mbundle.putString("picture", active.getID());
                        mbundle.putString("catalogId", active.getCatalogID());
                        break;
                    case "3":
                        intent = new Intent(getActivity(), OtherLiveActivity.class);
                        mbundle.putSerializable("gOtherlive", active);
                        break;

                    case "4":
                        intent = new Intent(getActivity(), LinkActivity.class);
                        mbundle.putString("adv", active.getRedirectURL());
                        mbundle.putString("title", active.getTitle());
                        mbundle.putString("id", active.getID());
                        break;
                    case "5":
                        // The catalog id is written to the static MyConfig.CatalogId rather than
                        // into the extras.
                        MyConfig.CatalogId = active.getCatalogID();
                        intent = new Intent(getActivity(), VideoNewsActivity.class);
                        mbundle.putString("video", active.getID());
                        break;

                    case "8":
                        intent = new Intent(getActivity(), RoomActivity.class);
                        // An empty room id shows a closed-room toast and returns before
                        // startActivity, so the intent built just above is dropped.
                        if (!StringUtils.isNotEmpty(active.getRoomId())) {
                            Toast.makeText(getActivity(), "该直播间可能已经关闭！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The room id is sent as an int, so it has to be a decimal number string.
                        mbundle.putInt("roomId", Integer.parseInt(active.getRoomId()));
                        break;
                    case "101":
                        intent = new Intent(getActivity(), CatchNewsActivity.class);
                        mbundle.putString("catchId", active.getID());
                        break;
                    // Any type not listed, such as "6", does nothing on tap.
                    default:
                        return;
                }
                // intent and mbundle are fields reassigned on every tap, so only the values set
                // during this call reach startActivity.
                intent.putExtras(mbundle);
                getActivity().startActivity(intent);
            }
        });
    }
}
