package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.Image;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the pictures given in "photos", starting at the 1-based "page".
 */
public class NinegridIconActivity extends BaseActivity {

    private List<Image> mList;
    private TextView mPageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        mPageSize = (TextView) findViewById(R.id.page_size);
        ViewPager viewPager = (ViewPager) findViewById(R.id.photots_view_page);
        mList = (List<Image>) getIntent().getExtras().getSerializable("photos");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                Glide.with(NinegridIconActivity.this).load(mList.get(position).getUrl())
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
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int page = getIntent().getExtras().getInt("page", 1) - 1;
        viewPager.setCurrentItem(page);
        showPage(page);
    }

    private void showPage(int position) {
        mPageSize.setText((position + 1) + "/" + mList.size());
    }
}
