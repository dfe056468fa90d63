/*
 * Persists one checklist response as a Realm row keyed by id. It records the answer text, an image
 * reference, a date string and two int references, which are held as plain numbers rather than
 * Realm links.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChecklistdataBean extends RealmObject {

    @PrimaryKey
    private int id;
    private String response;
    private String respose_image;
    private String date;
    private int FieldInfo;
    private int UserInfo;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Returns the stored String typed as Object, so callers must cast it to String before using it
     * as text.
     */
    public Object getRespose_image() {
        return respose_image;
    }

    public void setRespose_image(String respose_image) {
        this.respose_image = respose_image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFieldInfo() {
        return FieldInfo;
    }

    public void setFieldInfo(int fieldInfo) {
        FieldInfo = fieldInfo;
    }

    public int getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(int userInfo) {
        UserInfo = userInfo;
    }

    /**
     * Like the image getter, returns the String field typed as Object, so it needs a cast at the
     * call site.
     */
    public Object getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
