/*
 * Groups a user name, an activity id and a list of sign-up form properties, built in one
 * constructor call and printable with toString.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

public class SignUpDetailBean implements Serializable{
    public String userName;
    public String ActivityId;
    public List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList;

    /**
     * Stores the list reference itself, so later changes to that list show up here; a null list
     * stays null.
     */
    public SignUpDetailBean (String userName,String activityId,List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList) {
        this.userName = userName;
        ActivityId = activityId;
        this.signUpPropsList = signUpPropsList;
    }

    public String getUserName () {
        return userName;
    }

    public void setUserName (String userName) {
        this.userName = userName;
    }

    public String getActivityId () {
        return ActivityId;
    }

    public void setActivityId (String activityId) {
        ActivityId = activityId;
    }

    public List<OffLineCampaignDetailBean.SignUpProps> getSignUpPropsList () {
        return signUpPropsList;
    }

    public void setSignUpPropsList (List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList) {
        this.signUpPropsList = signUpPropsList;
    }

    /**
     * The list prints through its own toString, e.g. signUpPropsList=[] for an empty list, or
     * signUpPropsList=null when none was given.
     */
    @Override
    public String toString () {
        return "SignUpDetailBean{" +
                "userName='" + userName + '\'' +
                ", ActivityId='" + ActivityId + '\'' +
                ", signUpPropsList=" + signUpPropsList +
                '}';
    }
}
