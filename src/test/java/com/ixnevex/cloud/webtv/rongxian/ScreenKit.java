package com.ixnevex.cloud.webtv.rongxian;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** Small helpers of the screen tests: what a LoadingLayout shows, tapping it, the last request to a path, a RecyclerView row, JSON written with single quotes. */
public final class ScreenKit {
    private ScreenKit() {
    }

    /** The state text a LoadingLayout shows, or "content" when it shows its content. */
    public static String mask(LoadingLayout layout) {
        ViewGroup state = (ViewGroup) layout.getChildAt(0);
        return state.getVisibility() == View.VISIBLE ? ((TextView) state.getChildAt(1)).getText().toString() : "content";
    }

    public static void tapMask(LoadingLayout layout) {
        layout.getChildAt(0).performClick();
    }

    /** The URL of the last request whose path ends with pathEnd, or null. */
    public static HttpUrl last(List<RecordedRequest> requests, String pathEnd) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            HttpUrl url = HttpUrl.parse(requests.get(i).getRequestLine().split(" ")[1]);
            if (url.encodedPath().endsWith(pathEnd)) {
                return url;
            }
        }
        return null;
    }

    /** The view of a RecyclerView's row, laying the list out first if it has not been. */
    public static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String j(String json) {
        return json.replace('\'', '"');
    }
}
