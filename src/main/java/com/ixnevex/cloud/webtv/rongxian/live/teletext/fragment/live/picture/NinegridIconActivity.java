package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture;

import com.ixnevex.cloud.webtv.rongxian.entity.Image;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.PhotosActivity;

/**
 * Pages through the pictures given in "photos", starting at the 1-based "page".
 */
public class NinegridIconActivity extends PhotosActivity {

    /**
     * Every entry in "photos" must be an Image, or the cast throws.
     */
    @Override
    protected String urlOf(Object photo) {
        return ((Image) photo).getUrl();
    }
}
