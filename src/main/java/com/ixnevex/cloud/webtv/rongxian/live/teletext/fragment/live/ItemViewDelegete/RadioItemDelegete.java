/*
 * Binds one teletext live entry of type "2", an audio clip, into a row with a ScoopButton that
 * shows the clip duration and plays the audio on tap. Playback state lives in the MediaListManager
 * singleton, which holds the playing entry and its button; this delegate and VideoItemDelegete
 * both read and reset it. Each tap releases any clip already playing before it starts a new one.
 * Progress text from the manager goes through a new thread and mHandler before it reaches the
 * button.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mabeijianxi.smallvideorecord2.Log;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.RadioButton.ScoopButton;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zly.widget.CollapsedTextView;

public class RadioItemDelegete implements ItemViewDelegate<TeleTextLiveBean>{

    private Context context;


    public RadioItemDelegete(Context context){
        this.context=context;

    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_radio;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Type is matched ignoring case; entries of any other type are left to the other
        // delegates.
        return item.getType().equalsIgnoreCase("2");//type 2录音
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, int position) {

        TextView time = (TextView) holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = (TextView) holder.getView(R.id.item_author);
        if(StringUtils.isEmpty(teleTextLiveBean.getAuthor())){
            author.setVisibility(View.GONE);
        }else{
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }

        CollapsedTextView content= (CollapsedTextView) holder.getView(R.id.item_content);
        if(StringUtils.isEmpty(teleTextLiveBean.getContent())){
            content.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent());
        }


        TextView date = (TextView) holder.getView(R.id.item_date);
        LinearLayout dateLayout= (LinearLayout) holder.getView(R.id.top_layout);
        //去掉重复日期
        if(position!=0){//如果不是第0个，查看日期 仅仅相同隐藏
            if(CacheUitls.liveBeen.size()>0){
                if(DateUtils.isSameDay(teleTextLiveBean.getPublishtime(),CacheUitls.liveBeen.get(position - 1).getPublishtime())){
                    dateLayout.setVisibility(View.GONE);
                }else{
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            }else{//liveBeen为空时隐藏日期
                dateLayout.setVisibility(View.GONE);
            }
        }else{//如果是第0个，直接显示日期
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        final ScoopButton  scoopButton= (ScoopButton) holder.getView(R.id.radio_button);
        scoopButton.setContent(teleTextLiveBean.getAudioDuration());
        // The entry is stored as the button's tag so the click listener reads the entry this
        // button shows now.
        scoopButton.setTag(teleTextLiveBean);

        // Every bind stops any clip that is playing and restores its button to the duration text,
        // so a rebind, such as a row scrolling into view, ends playback.
        MediaListManager me = MediaListManager.getIntance();
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getAudioDuration());

        }

        scoopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ScoopButton  voiceButton  =(ScoopButton) v;
                final TeleTextLiveBean t= (TeleTextLiveBean) v.getTag();
                final MediaListManager me = MediaListManager.getIntance();
                // The previous button is restored first, even when nothing is playing now, so a
                // button left animating returns to its duration text.
                if(me.getTextView()!=null){
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getAudioDuration());
                }

                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getAudioDuration());
                    // Tapping the entry that is already playing acts as stop: the clip is released
                    // and nothing restarts. Tapping another entry falls through and starts that
                    // one.
                    if(me.getContentBean().getId()==t.getId()){
                        return;
                    }
                }
                voiceButton.startAnimation();
                // The manager records the new entry and button before playback, so the completion
                // callback and the next tap reset the right button.
                me.setContentBean(t);
                me.setTextView(voiceButton);

                me.setOnProgressListener(new MediaListManager.OnProgressListener() {
                    @Override
                    public void Onprogress(final ScoopButton te, final String pro) {
                        // The button and text go through fields and a message to mHandler, which
                        // applies them on the thread the handler was created on.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                myVoiceButton=te;
                                text=pro;
                                mHandler.sendEmptyMessage(0);
                            }
                        }).start();

                    }
                });
                me.playSound(t.getVideoUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        me.getTextView().endAnimation();
                        me.getTextView().setContent(me.getContentBean().getAudioDuration());
                        Log.e("onCompletion", "播放音频");
                    }
                });
            }
        });






    }


    /**
     * Latest progress target and text, written by the progress thread and read by mHandler for
     * message 0; all rows of this delegate share them.
     */
    private ScoopButton myVoiceButton;
    private String text;
    /**
     * Handler() binds to the Looper of the thread that constructs this delegate. Message 0 writes
     * the stored text into the stored button, and other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    myVoiceButton.setContent(text);
                    break;

                default:
                    break;
            }
        }
    };

}
