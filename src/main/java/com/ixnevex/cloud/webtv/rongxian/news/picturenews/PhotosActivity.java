/*
 * Shows a full-screen, zoomable pager of the album photos passed in the intent's "photos" extra,
 * with a counter such as 3/10 for the current position. The adapter creates one PhotoView per page
 * and loads into it the URL that urlOf extracts, so subclasses can override urlOf for other
 * element types. The opening page comes from the 1-based "page" extra.
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.rongxian.view.HackyViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the album photos given in "photos", starting at the 1-based "page".
 */
public class PhotosActivity extends BaseActivity {

    @BindView(R.id.photots_view_page)
    HackyViewPager mPhototsViewPage;
    @BindView(R.id.page_size)
    TextView mPageSize;
    private List<?> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        ButterKnife.bind(this);
        // The extra must be a serializable List whose elements urlOf can read. If the intent has
        // no extras at all, getExtras returns null and this line throws.
        mList = (List<?>) getIntent().getExtras().getSerializable("photos");
        mPhototsViewPage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                Glide.with(PhotosActivity.this).load(urlOf(mList.get(position)))
                        .error(R.drawable.adv_big_no_image).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its PhotoView, so an identity check is enough for the pager
                // to match a view to its item.
                return view == object;
            }
        });
        mPhototsViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Converts the 1-based extra to the pager's 0-based index. With page 3 the index is 2 and
        // the counter reads 3/size; without the extra the pager opens at index 0.
        int page = getIntent().getExtras().getInt("page", 1) - 1;
        mPhototsViewPage.setCurrentItem(page);
        // Sets the counter explicitly because the listener fires only when the selection changes,
        // and index 0 is already selected.
        showPage(page);
    }

    private void showPage(int position) {
        mPageSize.setText((position + 1) + "/" + mList.size());
    }

    protected String urlOf(Object photo) {
        return ((OffLineCampaignAlbumsBean) photo).getImgUrl();
    }
}
