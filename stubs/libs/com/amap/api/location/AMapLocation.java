// Stand-in for the AMap location SDK's fix: an Android Location plus the Geocoder address parts and an error code.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String province = "", city = "", district = "", street = "", streetNum = "", aoiName = "";

    AMapLocation(Location fix, Address address) {
        super(fix);
        if (address != null) {
            province = orEmpty(address.getAdminArea());
            city = orEmpty(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
            district = orEmpty(address.getSubLocality());
            street = orEmpty(address.getThoroughfare());
            streetNum = orEmpty(address.getSubThoroughfare());
            aoiName = orEmpty(address.getFeatureName());
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    /**
     * Always empty in this stub, whereas AMap gives the indoor building id when a fix has one.
     */
    public String getBuildingId() {
        return "";
    }

    @Override
    public String toString() {
        return errorCode != 0 ? "errorCode=" + errorCode + " " + errorInfo
                : province + city + district + street + streetNum + aoiName + " " + super.toString();
    }
}
