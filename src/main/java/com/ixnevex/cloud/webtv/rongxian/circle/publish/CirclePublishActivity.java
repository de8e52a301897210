/*
 * An activity that runs only the base class's creation step and sets up no views or data of its
 * own.
 */
package com.ixnevex.cloud.webtv.rongxian.circle.publish;

import android.os.Bundle;

import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;

public class CirclePublishActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
}
