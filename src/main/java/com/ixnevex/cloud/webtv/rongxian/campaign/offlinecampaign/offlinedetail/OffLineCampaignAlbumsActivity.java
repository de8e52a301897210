/*
 * Shows a three-column grid of campaign album photos that arrive in the launching intent, and
 * opens a photo viewer at the tapped picture. onCreate sets up the status bar, binds the views,
 * reads the "albums" list into beanList, then calls init. init builds the adapter and grid and
 * hands beanList both to the adapter and, on each tap, to PhotosActivity. Nothing is fetched here,
 * so the loading mask is switched to content in the same call that shows it.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.PhotosActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.io.Serializable;
import java.util.List;

public class OffLineCampaignAlbumsActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView offlineAlbumsTitlebar;
    @BindView(R.id.offline_albums_rec)
    RecyclerView offlineAlbumsRec;
    @BindView(R.id.offline_albums_loadmask)
    LoadingLayout offlineAlbumsLoadmask;


    private AlbumsAdapter albumsAdapter;

    private Bundle bundle;

    private List<OffLineCampaignAlbumsBean> beanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_campaign_albums);
        // From KitKat on, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From M on, the layout extends under the status bar and the status icons are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView so the views exist, and precede init, which uses
        // them.
        ButterKnife.bind(this);
        // The intent must carry extras with an "albums" entry; if getExtras() returns null this
        // line throws. The cast to a typed list is unchecked.
        beanList = (List<OffLineCampaignAlbumsBean>) getIntent().getExtras().getSerializable("albums");
        init();

    }

    private void init() {
        offlineAlbumsLoadmask.showLoading();
        offlineAlbumsTitlebar.setText("活动相册");
        albumsAdapter = new AlbumsAdapter(this);

        offlineAlbumsRec.setLayoutManager(new GridLayoutManager(this,3));

        albumsAdapter.setRecycleViewClickListener(new AlbumsAdapter.RecycleViewClickListener() {
            @Override
            public void OnItemClick(View v, int position) {

                bundle = new Bundle();
                // The page number is the adapter position plus one, so tapping the first cell
                // (position 0) passes 1 and position 4 passes 5.
                bundle.putInt("page",position+1);
                // The whole list goes to the viewer, not just the tapped item; the Serializable
                // cast holds because the list was read back with getSerializable.
                bundle.putSerializable("photos", (Serializable) beanList);
                openActivity(PhotosActivity.class,bundle, PendingUtils.PendingType.MOVE);
            }

            // Long presses are ignored.
            @Override
            public void OnItemLongClick(View v, int position) {

            }
        });
        // The list is set before the adapter is attached, so the first layout already has the
        // items.
        albumsAdapter.setList(beanList);
        offlineAlbumsRec.setAdapter(albumsAdapter);
        offlineAlbumsLoadmask.showContent();
    }
}
