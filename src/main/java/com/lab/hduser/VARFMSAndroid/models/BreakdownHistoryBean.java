/*
 * Persists one breakdown entry as a Realm row keyed by id. Dates, times and free-text notes are
 * kept as Strings, and the asset is referenced only through the int AssetInfo. Start and end dates
 * and times are split into separate text fields with no format enforced, so any ordering or
 * duration has to be worked out by parsing them together.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BreakdownHistoryBean extends RealmObject {

    @PrimaryKey
    private int id;
    private String startdate;
    private String enddate;
    private String starttime;
    private String endtime;
    private String actiontaken;
    private String remarks;
    private String spares_consumption_details;
    /**
     * The capitalised name is the column name as written. It is a plain int, so Realm does not
     * check that an asset with this id exists, and an unset value reads as 0.
     */
    private int AssetInfo;
    private String attendedBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getActiontaken() {
        return actiontaken;
    }

    public void setActiontaken(String actiontaken) {
        this.actiontaken = actiontaken;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSpares_consumption_details() {
        return spares_consumption_details;
    }

    public void setSpares_consumption_details(String spares_consumption_details) {
        this.spares_consumption_details = spares_consumption_details;
    }

    public int getAssetInfo() {
        return AssetInfo;
    }

    public void setAssetInfo(int assetInfo) {
        // Assigns without a this. qualifier because the field and the parameter differ only in the
        // case of the first letter.
        AssetInfo = assetInfo;
    }

    public String getAttendedBy() {
        return attendedBy;
    }

    public void setAttendedBy(String attendedBy) {
        this.attendedBy = attendedBy;
    }
}
