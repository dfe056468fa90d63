/*
 * Realm-stored record that pairs an integer id with an area name and an integer GroupInfo value,
 * read and written through plain getters and setters.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AreadetailsBean extends RealmObject {

    /**
     * Primary key, so no two stored records can share an id.
     */
    @PrimaryKey
    private int id;
    private String area_name;
    private int GroupInfo;

    public int getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(int GroupInfo) {
        this.GroupInfo = GroupInfo;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
