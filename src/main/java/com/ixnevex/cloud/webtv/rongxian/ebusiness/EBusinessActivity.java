/*
 * Shows three e-business entry buttons under a title taken from the launching intent. Tapping one
 * opens ColumnListActivity with a lifeId chosen by which button was hit. The activity itself is
 * the click listener for all three buttons.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.ebusiness.column.ColumnListActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

/**
 * 电商：好物、好玩、好价三个栏目，各自打开栏目列表
 */
public class EBusinessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebusiness);
        // A missing or empty title extra falls back to the fixed default heading.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(StringUtils.isEmpty(title) ? "电商" : title);
        findViewById(R.id.ebusiness_goods).setOnClickListener(this);
        findViewById(R.id.ebusiness_fun).setOnClickListener(this);
        findViewById(R.id.ebusiness_price).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Any view other than the first two buttons maps to the third id, so a new view given this
        // listener would open that column unless another branch is added.
        bundle.putString("lifeId", v.getId() == R.id.ebusiness_goods ? "9836" : v.getId() == R.id.ebusiness_fun ? "9837" : "9838");
        // The id travels in the bundle under the key lifeId, so the list screen must read it by
        // that exact name; MOVE picks the transition used by openActivity.
        openActivity(ColumnListActivity.class, bundle, PendingUtils.PendingType.MOVE);
    }
}
