/*
 * Declares the model, presenter and view roles for the teletext live list. The fragment calls
 * getDatas, and TeleTextLiveModel requests a page and reports back through the presenter's
 * setDatas, setError and setNoMore. The view side has matching methods plus setEmpty.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;

import java.util.List;

public interface TeleTextLiveContract {

    interface TeleTextLiveModel {

        /**
         * 获取图文直播内容
         * @param sceneId 场景id
         * @param contentId 内容id
         * @param isMore 是否是加载更多
         */
        void getDatas(String sceneId, String contentId, boolean isMore);

    }

    interface TeleTextLivePresenter extends BasePresenter{

        /**
         * 获取图文直播内容
         * @param sceneId
         * @param contentId
         * @param isMore
         */
        void getDatas(String sceneId, String contentId, boolean isMore);

        void setDatas(List<TeleTextLiveBean> beanList,boolean isMore);

        /**
         * code as TeleTextLiveModel sends it: 0 no data, 1 or 2 a failed first load, -1 or -2 a
         * failed load-more.
         */
        void setError(int code,String msg);

        void setNoMore(String msg);

    }

    interface TeleTextLiveView extends BaseView<TeleTextLivePresenter>{

        void setDatas(List<TeleTextLiveBean> beanList, boolean isMore);

        void setError(String message);

        void setEmpty(String message);

        void setNoMore(String message);


    }

}
