/*
 * Fetches the section list for a menu over HTTP and reports the outcome to the presenter that owns
 * it. A nested callback type parses the JSON body into SectionBean objects. The anonymous callback
 * then sends a non-empty list to setSectionsData, and sends a null or empty list, or a failed
 * request, to setError.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.SectionBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonSections;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class InfomationModel implements InfomationContract.Model{
    /**
     * Every result of a request is sent back through this presenter.
     */
    private final InfomationPresenter presenter;

    InfomationModel(InfomationPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void getSectionData(String siteId,int menuid, int menuType) {
        // All four values go out as query parameters, with numbers sent as decimal strings; for
        // example, menuId 7 becomes "7".
        OkHttpUtils.get()
                .url("http://config.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId",siteId)
                .addParams("menuId",menuid+"")
                .addParams("menuType",menuType+"")
                .build()
                .execute(new SectionsListCalback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is reported as status 1, which leads to the error view.
                        presenter.setError(1);
                    }

                    @Override
                    public void onResponse(List<SectionBean> news, int id) {
                        // A null list comes from a response code other than 200. Both null and
                        // empty are reported as status 0, which leads to the empty view.
                        if(news==null||(news!=null&&news.size()==0)) {
                            presenter.setError(0);
                        }else{
                            presenter.setSectionsData(news);
                        }


                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
    }
    /**
     * Turns the raw response into the list that onResponse receives.
     */
    abstract class SectionsListCalback extends Callback<List<SectionBean>> {
        @Override
        public List<SectionBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            List<SectionBean> data = null;
            Log.i("@@@资讯",result);
            Gson gson = new Gson();
            JsonSections news = gson.fromJson(result, JsonSections.class);
            // Only code 200 yields data. Any other code logs the server message and returns null.
            if(news.getCode()==200){
                data =news.getData();
            }else{
                Log.e("failuer",news.getMessage());
            }
            return data;

        }

    }

}
