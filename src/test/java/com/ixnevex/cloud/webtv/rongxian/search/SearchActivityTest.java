/*
 * Checks the news search screen. search builds a fresh activity, types the words, taps the search
 * button and settles, and the tests then read the request and the result list. Spaces around the
 * words are trimmed before sending. A blank field sends nothing and shows a prompt toast, and an
 * empty result list shows a no-match toast.
 */
package com.ixnevex.cloud.webtv.rongxian.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends RobolectricCase {

    private SearchActivity search(String words) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText(words);
        activity.findViewById(R.id.search_btn).performClick();
        settle();
        return activity;
    }

    @Test
    public void typedWordsBringResultsThatOpenTheirNews() {
        // One result with ID 71 and Type "1"; tapping it opens CommonActivity with "71" under
        // "general".
        route("news/search", "{\"code\":200,\"data\":[{\"ID\":\"71\",\"Title\":\"龙舟赛\",\"Type\":\"1\",\"Logo\":\"\",\"CatalogID\":\"3\"}]}");
        SearchActivity activity = search(" 龙舟 ");

        RecordedRequest request = request("news/search");
        // The typed " 龙舟 " arrives trimmed as the keyword, beside the fixed tagName and siteId.
        assertEquals("龙舟", url(request).queryParameter("keyword"));
        assertEquals("rongxian", url(request).queryParameter("tagName"));
        assertEquals("171", url(request).queryParameter("siteId"));
        ListView results = (ListView) activity.findViewById(R.id.search_lv);
        assertEquals(1, results.getAdapter().getCount());
        Intent opened = tap(results, 0);
        assertEquals(CommonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("71", opened.getStringExtra("general"));
    }

    @Test
    public void emptyFieldSearchesNothingAndNoMatchesSaySo() {
        search("  ");
        // No request was recorded, so a field of only spaces never reaches the server.
        assertTrue(requests.isEmpty());
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());

        route("news/search", "{\"code\":200,\"data\":[]}");
        assertEquals(0, ((ListView) search("无此新闻").findViewById(R.id.search_lv)).getAdapter().getCount());
        assertEquals("没有找到相关新闻！", ShadowToast.getTextOfLatestToast());
    }
}
