/*
 * Catches the entries that get a text-only row, item_newslist_noicon. These are type "1" with
 * common style 4, type "5" with video style 4, and type "1" or "4" entries without a usable logo.
 * isForViewType checks the three cases in turn, and each can only set the result to true, so
 * together they act as a single OR. convert fills in the title, date and hit count, hides the
 * gather layout, and loads no image.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special.itemView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class NoPictureItem implements
        ItemViewDelegate<SpecialBean.TopicNews> {

    private Context context;

    public NoPictureItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_noicon;
    }


    /**
     * Because this is a field, it must be reset to false at the start of each call; otherwise a
     * true from an earlier entry would carry over to the next one.
     */
    private boolean result;
    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        result = false;
        // Style 4 claims the entry whatever its logo, so a type "1", style 4 entry with a real
        // logo still comes here; no picture delegate accepts style 4.
        if (item.getType().equalsIgnoreCase("1") && item.getCommonStyle() == 4 ) {
            result = true;
        }
        // Only this check reads getVideoStyle, and type "5" entries with any other video style are
        // not accepted here.
        if (item.getVideoStyle() == 4&&item.getType().equalsIgnoreCase("5") ){
            result = true;
        }

        // Type "1" or "4" items whose logo is null or only a bare site media root are caught here.
        // CommonCardItem, CommonLargeItem, CommonLeftItem and TitleNewsItem reject exactly these
        // items.
        if ((item.getType().equalsIgnoreCase("1")||item.getType().equalsIgnoreCase("4"))&&(item.getLogo() == null||item.getLogo().equalsIgnoreCase("http://media-a.example/"+MyConfig.SITE_NAME+"/")||
                item.getLogo().equalsIgnoreCase("http://media-b.example/"+MyConfig.SITE_NAME+"/")||
                item.getLogo().equalsIgnoreCase("http://media-c.example/"+MyConfig.SITE_NAME+"/"))){
            result = true;
        }

        return result;
    }

    @Override
    public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {

    	TextView title = holder.getView(R.id.title);
    	title.setText(activeAiticle.getTitle());

        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan=holder.getView(R.id.scan);
        // Uses the same hit count rule as the other delegates. For example, with minPlay 10, a
        // count of "9" hides the view and "10" shows it, since the comparison is >=.
        try {

            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {

                if (StringUtils.isEmpty(activeAiticle.getHitCount())){
                    scan.setVisibility(View.GONE);
                }else {

                    if (Integer.parseInt(activeAiticle.getHitCount())>=MyConfig.minPlay){

                        scan.setText(StringUtils.transformNum(""+activeAiticle.getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else {
                        scan.setVisibility(View.GONE);

                    }
                }
            }


        }catch (Exception e){

            Log.i("NoPictureItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
