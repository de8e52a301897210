/*
 * Connects the section screen to its model. The View's request goes to the model, the model's
 * results come back through setSectionsData or setError, and each result is passed to the View as
 * content, an empty view, an error view or a toast.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.entity.SectionBean;

import java.util.List;

public class InfomationPresenter implements InfomationContract.Presenter {
    private final InfomationModel model;
    private final InfomationContract.View view;

    InfomationPresenter(InfomationContract.View view) {
        // The model is created per presenter and given this presenter, so its results call back
        // here.
        this.model = new InfomationModel(this);
        this.view = view;
    }
    @Override
    public void start() {
    }

    @Override
    public void getSectionData(String siteId,int menuid, int menuType) {
        model.getSectionData(siteId,menuid,menuType);
    }

    @Override
    public void setSectionsData(List<SectionBean> sectionsData) {
        view.setSectionData(sectionsData);
    }

    @Override
    public void setError(int status) {
        // When the Hawk store holds this key, only a toast is shown and the loading layout is left
        // as it is.
        if (Hawk.contains("http://conf.i2863.com/App_Config/app/allSections")) {
            view.showMessage("更新失败");
        }else{
            // Status 0 shows the empty view; any other status shows the error view, which can be
            // tapped to retry.
            if (status==0)
                view.showEmityView();
            else
                view.showErrorView();
        }
    }
}
