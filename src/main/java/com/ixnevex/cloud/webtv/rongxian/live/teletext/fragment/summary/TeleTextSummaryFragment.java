/*
 * Shows the introduction text of a teletext room. The text is handed in through the arguments by
 * newInstance, and a fixed placeholder is used when it is null or empty.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

/**
 * 描述： 图文直播介绍
 */
public class TeleTextSummaryFragment extends BaseFragment {

    /**
     * Stores the digest under the "digest" key, which onCreateView reads back.
     */
    public static TeleTextSummaryFragment newInstance(String digest) {
        TeleTextSummaryFragment fragment = new TeleTextSummaryFragment();
        Bundle args = new Bundle();
        args.putString("digest", digest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teletext_summary, container, false);
        // A null or empty digest shows "暂无介绍" instead of a blank view.
        String digest = getArguments().getString("digest");
        ((TextView) view.findViewById(R.id.summary_content)).setText(StringUtils.isEmpty(digest) ? "暂无介绍" : digest);
        return view;
    }
}
