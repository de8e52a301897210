/*
 * Provides a reusable comment bar for list items with two rows. The normal row holds an edit
 * prompt, a like icon and share; the editing row holds a text field and a send button. init
 * inflates include_editbar into the bar and builds floating +1 and -1 texts on the hosting
 * Activity. Each of the four clicks is forwarded to the ClickInterface given to setClickListener.
 * Callers switch rows with setEditBar and resetEditBar, read or clear the typed text, and show the
 * initial like state with initPraise.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ufreedom.uikit.FloatingText;

/**
 * 各item内公共的评论编辑框，包含3个组件，分享，编辑，点赞三个部分
 */

public class EditBar extends RelativeLayout {
    private TextView checkedsend;
    private TextView normaledit;
    private ImageView normalpraise;
    private EditText checkededit;
    private RelativeLayout normallayout;
    private LinearLayout checkedlayout;
    private LinearLayout normalshare;

    private FloatingText addpraise; //点赞后的升起的+1
    private FloatingText cancelpraise; //取消点赞后升起的-1

    private ClickInterface clickInterface;

    public EditBar(Context context) {
        super(context);
        init(context);
    }

    public EditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        LayoutInflater inflater =LayoutInflater.from(context);
        // The layout is attached to this bar as its root, so the lookups below find the inflated
        // children.
        View view = inflater.inflate(R.layout.include_editbar,EditBar.this, true);
        checkedsend=(TextView) view.findViewById(R.id.comment_send_tv);
        normaledit=(TextView) view.findViewById(R.id.include_normal_edit);
        normalpraise=(ImageView) view.findViewById(R.id.include_comment_praise);
        checkededit=(EditText) view.findViewById(R.id.comment_send_ed);
        normallayout=(RelativeLayout) view.findViewById(R.id.include_editbar_normal);
        checkedlayout=(LinearLayout) view.findViewById(R.id.include_editbar_checked);
        normalshare=(LinearLayout) view.findViewById(R.id.include_comment_share_ll);
        //点赞动画
        addpraise = new FloatingText.FloatingTextBuilder((Activity) context)
                .textColor(Color.RED).textSize(70) // 文本的颜色和大小
                .textContent("+1").build(); // 设置内容
        // Both floating texts are built and attached once during init, and showAnimation replays
        // them on each like or unlike.
        addpraise.attach2Window();
        cancelpraise = new FloatingText.FloatingTextBuilder((Activity) context)
                .textColor(Color.RED).textSize(70) // 文本的颜色和大小
                .textContent("-1").build(); // 设置内容
        cancelpraise.attach2Window();
        doView();
    }

    public void doView()
    {
        // One listener class serves all four views and dispatches on the clicked view's id.
        normaledit.setOnClickListener(new EditBar.ClickOnListener());
        normalpraise.setOnClickListener(new EditBar.ClickOnListener());
        checkedsend.setOnClickListener(new EditBar.ClickOnListener());
        normalshare.setOnClickListener(new EditBar.ClickOnListener());
    }

    public class ClickOnListener implements OnClickListener
    {
        @Override
        public void onClick(View v) {
            // clickInterface must be set through setClickListener before the first click, since
            // every case calls it directly.
            switch (v.getId())
            {
                case R.id.include_comment_share_ll:
                    clickInterface.showShare();
                    break;

                case R.id.include_comment_praise:
                    clickInterface.chickPraise(); //点赞
                    break;

                case R.id.comment_send_tv:
                    clickInterface.sendContent(); //发送
                    break;
                case R.id.include_normal_edit:
                    clickInterface.normalEidt(); //编辑
                    break;
            }
        }
    }

    public void resetEditBar()
    {
        normallayout.setVisibility(VISIBLE);
        checkedlayout.setVisibility(GONE);
    }

    /**
     * Shows the typing row in place of the normal row; resetEditBar reverses this.
     */
    public void setEditBar()
    {
        normallayout.setVisibility(GONE);
        checkedlayout.setVisibility(VISIBLE);
    }

    //设置进入页面是否已点赞
    public void initPraise(String id) {
        // A post counts as liked whenever its id is present as a Hawk key, whatever value is
        // stored under it.
        if (Hawk.contains(id)) {
            normalpraise.setImageResource(R.drawable.comment_praise_after);
        } else {
            normalpraise.setImageResource(R.drawable.comment_praise_before);
        }
    }

    public void setClickListener (ClickInterface clickListener)
    {
        this.clickInterface=clickListener;
    }

    /**
     * true floats the +1 text above the like icon, and false floats the -1 text.
     */
    public void showAnimation(boolean isclick)
    {
        if (isclick){
            addpraise.startFloating(normalpraise);
        }else {
            cancelpraise.startFloating(normalpraise);
        }
    }

    public String getContent()
    {
        return checkededit.getText().toString();
    }

    public void clearContent()
    {
        checkededit.setText("");
    }

    public View getPraise()
    {
        return normalpraise;
    }

    /**
     * Returns the same EditText as getEdit.
     */
    public EditText getSendView()
    {
        return checkededit;
    }


    /**
     * Returns the bar so that the call can be chained.
     */
    public  EditBar hideShare(boolean ishide)
    {
        if (ishide){
            normalshare.setVisibility(GONE);
        }else {
            normalshare.setVisibility(VISIBLE);
        }
        return this;
    }

    public EditText getEdit()
    {
        return checkededit;
    }

    public interface ClickInterface{   //回调实现点击
        void chickPraise(); //点赞
        void sendContent(); //发布
        void normalEidt(); //编辑
        void showShare(); //分享
    }
}
