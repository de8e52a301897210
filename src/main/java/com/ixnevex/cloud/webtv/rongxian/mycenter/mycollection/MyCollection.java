/*
 * Shows the collection hub screen with a title bar and three entries (news, shop and group). Only
 * news leads anywhere: tapping it opens NewsCollection with the MOVE transition given to
 * openActivity.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection.NewsCollection;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;

/**
 * 我的收藏页面
 */

public class MyCollection extends BaseActivity {

    @BindView(R.id.title)
    TextView collectionTitlebar;
    @BindView(R.id.collect_news)
    TextView collectNews;
    @BindView(R.id.collect_shop)
    TextView collectShop;
    @BindView(R.id.collect_group)
    TextView collectGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mycollection);
        // From KitKat on, the status bar is translucent. From Android 6.0 the layout also extends
        // beneath it and the status bar icons turn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView, because ButterKnife finds the annotated views in the
        // inflated layout. Binding earlier leaves collectionTitlebar null, and the setText below
        // throws.
        ButterKnife.bind(this);

        collectionTitlebar.setText("我的收藏");

    }

    @OnClick({R.id.collect_news, R.id.collect_shop, R.id.collect_group})
    public void onClick(View view) {
        // Shop and group taps also reach this handler, but they fall into default and do nothing.
        switch (view.getId()) {
            case R.id.collect_news:
                openActivity(NewsCollection.class, PendingUtils.PendingType.MOVE);
                break;
            default:
                break;
        }
    }

}
