/*
 * Shows a status strip for an activity item with a running or ended icon, a participant count with
 * its label and a finish time. init inflates include_activity_statebar into the view and caches
 * the child views. isOffLine then fills them in and returns the strip so that calls can be
 * chained.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * 活动状态栏
 */
public class ItemActivityStatebar extends RelativeLayout {
    TextView activityFinishTimeWord;
    TextView activityFinishTime;
    TextView activityFollowNumTv;
    TextView activityFollowWordTv;
    ImageView activityIsContinueIv;
    View view;

    public ItemActivityStatebar(Context context) {
        super(context);
        init(context);
    }

    public ItemActivityStatebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemActivityStatebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this strip as its root, so the lookups below find the inflated
        // children.
        view = inflater.inflate(R.layout.include_activity_statebar, ItemActivityStatebar.this, true);
        activityIsContinueIv = (ImageView)view.findViewById(R.id.activity_isContinue_iv);
        activityFollowNumTv = (TextView)view.findViewById(R.id.activity_followNum_tv);
        activityFollowWordTv = (TextView)view.findViewById(R.id.activity_followWord_tv);
        activityFinishTime = (TextView)view.findViewById(R.id.activity_finishTime);
        activityFinishTimeWord = (TextView)view.findViewById(R.id.activity_finishTimeWord);
    }


    /**
     * 设置活动是否进行中，并设置活动结束时间
     */
    public ItemActivityStatebar isOffLine(String peopleNum, String finishTime, boolean isStart) {
        // When isStart is true, the strip shows the activity_off icon and both count texts use the
        // muted refer color. Otherwise it shows activity_on, with the count in the base color and
        // its label in the title color. Both branches set the same count and finish time text.
        if (isStart){
            activityIsContinueIv.setImageResource(R.drawable.activity_off);

            activityFollowNumTv.setText(peopleNum);
            activityFollowNumTv.setTextColor(getResources().getColor(R.color.global_refer));
            activityFollowWordTv.setTextColor(getResources().getColor(R.color.global_refer));

            activityFinishTime.setText(finishTime);
        }else{
            activityIsContinueIv.setImageResource(R.drawable.activity_on);
            activityFollowNumTv.setText(peopleNum);
            activityFollowNumTv.setTextColor(getResources().getColor(R.color.global_base));
            activityFollowWordTv.setTextColor(getResources().getColor(R.color.global_title));

            activityFinishTime.setText(finishTime);
        }
        return ItemActivityStatebar.this;
    }


}
