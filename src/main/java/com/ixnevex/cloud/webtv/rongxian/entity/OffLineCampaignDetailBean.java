/*
 * Describes one offline campaign: a header image, title, time, address, an HTML body, status
 * strings, sign-up limits and a sign-up page URL, plus two lists of nested types. Winner and
 * SignUpProps are non-static inner classes, so each needs an enclosing OffLineCampaignDetailBean
 * to be created. SignUpProps describes one sign-up form property, and SignUpDetailBean holds a
 * list of them together with a user name and an activity id. toString prints every field,
 * including both lists.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

//线下活动详情界面JavaBean
public class OffLineCampaignDetailBean implements Serializable{
    /**
     * The only int field; SignUpDetailBean keeps its activity id as a String, so moving the value
     * between them needs a conversion, e.g. String.valueOf(ActivityID).
     */
    public int ActivityID;
    public String HeaderImgUrl;
    public String Title;
    public String Time;
    public String Address;
    public String DetailsSum;
    public String ActivityDetailsHtml;
    public String Status;
    public String SignUpStatus;
    /**
     * Kept as text like SignUpNum, so any numeric comparison of the two needs both parsed first,
     * e.g. Integer.parseInt on "50" and "48".
     */
    public String MaxSignUpNum;
    public String SignUpNum;
    public String SignUpPageUrl;
    /**
     * Null until set; Winner declares no members.
     */
    public List<Winner> Winners;
    public List<SignUpProps> SignUpPropsJson;

    public int getActivityID () {
        return ActivityID;
    }

    public void setActivityID (int activityID) {
        ActivityID = activityID;
    }

    public String getHeaderImgUrl () {
        return HeaderImgUrl;
    }

    public void setHeaderImgUrl (String headerImgUrl) {
        HeaderImgUrl = headerImgUrl;
    }

    public String getTitle () {
        return Title;
    }

    public void setTitle (String title) {
        Title = title;
    }

    public String getTime () {
        return Time;
    }

    public void setTime (String time) {
        Time = time;
    }

    public String getAddress () {
        return Address;
    }

    public void setAddress (String address) {
        Address = address;
    }

    public String getDetailsSum () {
        return DetailsSum;
    }

    public void setDetailsSum (String detailsSum) {
        DetailsSum = detailsSum;
    }

    public String getActivityDetailsHtml () {
        return ActivityDetailsHtml;
    }

    public void setActivityDetailsHtml (String activityDetailsHtml) {
        ActivityDetailsHtml = activityDetailsHtml;
    }

    public String getStatus () {
        return Status;
    }

    public void setStatus (String status) {
        Status = status;
    }

    public String getSignUpStatus () {
        return SignUpStatus;
    }

    public void setSignUpStatus (String signUpStatus) {
        SignUpStatus = signUpStatus;
    }

    public String getMaxSignUpNum () {
        return MaxSignUpNum;
    }

    public void setMaxSignUpNum (String maxSignUpNum) {
        MaxSignUpNum = maxSignUpNum;
    }

    public String getSignUpPageUrl () {
        return SignUpPageUrl;
    }

    public void setSignUpPageUrl (String signUpPageUrl) {
        SignUpPageUrl = signUpPageUrl;
    }

    public List<Winner> getWinners () {
        return Winners;
    }

    public void setWinners (List<Winner> winners) {
        Winners = winners;
    }

    public List<SignUpProps> getSignUpPropsJson () {
        return SignUpPropsJson;
    }

    public void setSignUpPropsJson (List<SignUpProps> signUpPropsJson) {
        SignUpPropsJson = signUpPropsJson;
    }

    public String getSignUpNum () {
        return SignUpNum;
    }

    public void setSignUpNum (String signUpNum) {
        SignUpNum = signUpNum;
    }

    /**
     * Each list prints through its own toString, which calls each element's toString. Neither
     * nested class overrides toString, so elements show as class name and hash code.
     * ActivityDetailsHtml is included in full, so the result can be long.
     */
    @Override
    public String toString () {
        return "OffLineCampaignDetailBean{" +
                "ActivityID=" + ActivityID +
                ", HeaderImgUrl='" + HeaderImgUrl + '\'' +
                ", Title='" + Title + '\'' +
                ", Time='" + Time + '\'' +
                ", Address='" + Address + '\'' +
                ", DetailsSum='" + DetailsSum + '\'' +
                ", ActivityDetailsHtml='" + ActivityDetailsHtml + '\'' +
                ", Status='" + Status + '\'' +
                ", SignUpStatus='" + SignUpStatus + '\'' +
                ", MaxSignUpNum='" + MaxSignUpNum + '\'' +
                ", SignUpNum='" + SignUpNum + '\'' +
                ", SignUpPageUrl='" + SignUpPageUrl + '\'' +
                ", Winners=" + Winners +
                ", SignUpPropsJson=" + SignUpPropsJson +
                '}';
    }

    /**
     * Declares no fields or methods, so an instance carries only its reference to the enclosing
     * bean.
     */
    public class Winner implements Serializable{
    }

    /**
     * The doc sample gives Length 2097152, which is 2 × 1024 × 1024 bytes and matches the 2M limit
     * in the description.
     */
    public class SignUpProps implements Serializable{
        /**
         * Name : PicUpload
         * Description :  上传文件			(  jpg,jpeg,png,gif格式不超过2M  ）
         * Type : FILE_SINGLE
         * Length : 2097152
         * PropOptionNames : []
         * MaxSelected : 1
         */

        public String Name;
        public String Description;
        public String Type;
        public String Length;

        /**
         * The sample shows an empty list literal [], but the field is a String, so the text is
         * kept as is and not split into names.
         */
        public String PropOptionNames;
        /**
         * Also text, so a value such as "1" must be parsed before it can be used as a count.
         */
        public String MaxSelected;

        public String getName () {
            return Name;
        }

        public void setName (String name) {
            Name = name;
        }

        public String getType () {
            return Type;
        }

        public void setType (String type) {
            Type = type;
        }

        public String getLength () {
            return Length;
        }

        public void setLength (String length) {
            Length = length;
        }

        public String getDescription () {
            return Description;
        }

        public void setDescription (String description) {
            Description = description;
        }

        public String getPropOptionNames () {
            return PropOptionNames;
        }

        public void setPropOptionNames (String propOptionNames) {
            PropOptionNames = propOptionNames;
        }

        public String getMaxSelected () {
            return MaxSelected;
        }

        public void setMaxSelected (String maxSelected) {
            MaxSelected = maxSelected;
        }
    }
}
