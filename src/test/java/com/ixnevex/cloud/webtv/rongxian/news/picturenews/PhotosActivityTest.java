/*
 * Tests PhotosActivity, which pages through the photo list passed in the intent and shows a
 * "current/total" counter. The "page" extra is 1-based: page 2 opens pager item 1 and shows "2/3",
 * and moving to item 2 shows "3/3".
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignAlbumsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class PhotosActivityTest extends RobolectricCase {

    @Test
    public void pagesThroughTheGivenPhotosFromThePageAsked() {
        // A TypeToken is needed for Gson to produce an ArrayList of OffLineCampaignAlbumsBean,
        // which is then passed as a Serializable extra.
        ArrayList<OffLineCampaignAlbumsBean> photos = new Gson().fromJson("[{\"imgUrl\":\"http://img.example/a.jpg\"},"
                + "{\"imgUrl\":\"http://img.example/b.jpg\"},{\"imgUrl\":\"http://img.example/c.jpg\"}]",
                new TypeToken<ArrayList<OffLineCampaignAlbumsBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class).putExtra("page", 2).putExtra("photos", photos);
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.photots_view_page);
        TextView page = (TextView) activity.findViewById(R.id.page_size);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", page.getText().toString());
        // The counter must follow pager changes, not only the starting page.
        pager.setCurrentItem(2);
        assertEquals("3/3", page.getText().toString());
    }
}
