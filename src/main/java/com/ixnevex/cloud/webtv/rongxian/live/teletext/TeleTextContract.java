/*
 * Defines the MVP contract for a teletext scene detail screen. The view, presenter and model pass
 * a scene id and results between each other. The model fetches detail, like and click data. The
 * presenter forwards results, hit counts, like counts and errors to the view.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextDetailBean;

public interface TeleTextContract {
    interface TeleView extends BaseView<TelePresenter>{
        void init();
        void setNum(String num);
        void setEmpty(String msg);
        void setDetaiError(String msg);
        void setPraise(String praise);
        void setDetail(TeleTextDetailBean detail);
    }
    interface TelePresenter extends BasePresenter{
        void setNum(String num);
        void getPraise(String sceneId);
        void getDetail(String sceneId,int type);
        /**
         * The model passes type 1 for a network failure, 2 for a rejected or unparsed reply and 0
         * for a reply without data.
         */
        void setDetaiError(int type,String msg);
        void setPraise(String praise);
        void addClick(String sceneId);
        void setDetail(TeleTextDetailBean detail);
    }
    interface TeleModel{
        void getDetail(String sceneId,int type);
        void getPraise(String sceneId);
        void addClick(String sceneId);
    }
}
