/*
 * Provides a comment bar for detail pages with a normal row (comment prompt, comment, collect and
 * share icons) and an editing row (text field and send button). initView inflates comment_edit
 * into the bar, resets it through initState and then wires listeners in bindEvent. Every click
 * reaches onClick, which dispatches on view id to the ClickInterface; that interface must be set
 * before the first click. The state field becomes EDITING only when the prompt is tapped and
 * returns to NORMAL only in initState. initEditState swaps visibility without touching state.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

/**
 *
 * 详情页评论栏
 *
 */

public class EditBottomBar extends LinearLayout implements View.OnClickListener {


    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public interface ClickInterface {   //回调实现点击
        void toEdit(EditText editText); //浏览态评论
        void toComment();//编辑态写评论
        void sendMessage();//发送评论
        void collection(ImageView imageView);//收藏
        void doShare();//分享
    }

    private ClickInterface clickInterface;

    private LinearLayout normalState;
    private LinearLayout editState;

    private ImageView mShare;
    private ImageView mCollect;
    private ImageView mComment;
    private ImageView mDivider;

    private LinearLayout changeToComment;

    private TextView mSend;
    private EditText mContent;

    private Context mC;

    private View view;

    /**
     * Tracked apart from the visible row; getState and setState expose it to the host.
     */
    private BottomBarState state;

    public BottomBarState getState() {
        return state;
    }

    public void setState(BottomBarState state) {
        this.state = state;
    }

    public enum BottomBarState {
        NORMAL, EDITING
    }

    public EditBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public EditBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mC = context;
        state = BottomBarState.NORMAL;
        // The layout is attached to this bar as its root, so the lookups below find its children.
        view = LayoutInflater.from(context).inflate(R.layout.comment_edit, EditBottomBar.this, true);
        normalState = (LinearLayout) view.findViewById(R.id.state_normal);
        editState = (LinearLayout) view.findViewById(R.id.state_edit);
        mShare = (ImageView) view.findViewById(R.id.share);
        mCollect = (ImageView) view.findViewById(R.id.collect);
        mComment = (ImageView) view.findViewById(R.id.toComment);
        mDivider = (ImageView) view.findViewById(R.id.comment_divider);
        changeToComment = (LinearLayout) view.findViewById(R.id.comment_layout5);
        mSend = (TextView) view.findViewById(R.id.send);
        mContent = (EditText) view.findViewById(R.id.comment);
        // initState runs before bindEvent, so the text reset during construction happens before
        // the TextWatcher exists.
        initState();
        bindEvent();
    }


    private void bindEvent() {
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while StringUtils.isEmpty reports the text
                // non-empty. For example, typing "a" enables it and turns it to the base color,
                // and deleting the last character disables it again.
                if (StringUtils.isEmpty(s.toString())) {
                    mSend.setTextColor(getResources().getColor(R.color.global_refer));
                    mSend.setEnabled(false);
                } else {
                    mSend.setTextColor(getResources().getColor(R.color.global_base));
                    mSend.setEnabled(true);
                }
            }
        });

        // Tints the send text while it is pressed and restores it on release.
        mSend.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mSend.setTextColor(getResources().getColor(R.color.global_base_transparent));
                        break;

                    case MotionEvent.ACTION_UP:
                        mSend.setTextColor(getResources().getColor(R.color.global_base));
                        break;
                }
                // Returning false leaves the event unconsumed, so the normal click on send still
                // fires.
                return false;
            }
        });

        // Highlights the divider while the comment prompt is pressed.
        changeToComment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDivider.setImageResource(R.color.global_base);
                        break;

                    case MotionEvent.ACTION_UP:
                        mDivider.setImageResource(R.color.global_refer);
                        break;
                }
                // The return value comes from the bar's own LinearLayout onTouchEvent, not from
                // changeToComment's. When it returns true, changeToComment's own touch handling,
                // and with it the click, is skipped.
                return EditBottomBar.super.onTouchEvent(event);
            }
        });

        mSend.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mComment.setOnClickListener(this);
        changeToComment.setOnClickListener(this);
    }

    /**
     * Returns to the normal row, empties the text and leaves send disabled in the muted color.
     * After construction, the setText call also runs the TextWatcher, which gives the same result.
     */
    public void initState() {
        state = BottomBarState.NORMAL;
        normalState.setVisibility(View.VISIBLE) ;
        editState.setVisibility(View.GONE);
        mContent.setText("");
        mSend.setEnabled(false);
        mSend.setTextColor(getResources().getColor(R.color.global_refer));
    }

    public void initEditState() {
        normalState.setVisibility(View.GONE) ;
        editState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_layout5:
                // state is set before the callback runs, so the host already sees EDITING when it
                // receives the text field.
                state = BottomBarState.EDITING;
                clickInterface.toEdit(mContent);
                break;

            case R.id.toComment:
                clickInterface.toComment();
                break;

            case R.id.collect:
                clickInterface.collection(mCollect);
                break;

            case R.id.share:
                clickInterface.doShare();
                break;

            case R.id.send:
                clickInterface.sendMessage();
                break;

            default:
                break;
        }
    }

    /**
     * true shows the filled collect icon, and false shows the empty one.
     */
    public void initCollect(boolean isCollect)
    {
        if (isCollect){
            mCollect.setImageResource(R.drawable.collect_on);
        }  else {
            mCollect.setImageResource(R.drawable.collect_off);
        }
    }

    public String getContent()
    {
        return mContent.getText().toString();
    }

    /**
     * true hides the comment icon, and false shows it.
     */
    public void hideComment(boolean comment)
    {
        if (comment){
            mComment.setVisibility(GONE);
        }else {
            mComment.setVisibility(VISIBLE);
        }

    }

    /**
     * true hides the collect icon, and false shows it.
     */
    public void hideCollect(boolean collect)
    {
        if (collect){
            mCollect.setVisibility(GONE);
        }else {
            mCollect.setVisibility(VISIBLE);
        }
    }

    /**
     * The text is cleared only while the editing row is visible.
     */
    public void clearContent()
    {
        if (editState.getVisibility() ==View.VISIBLE )
            mContent.setText("");
    }
}
