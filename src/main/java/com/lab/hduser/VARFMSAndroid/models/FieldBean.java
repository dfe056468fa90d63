/*
 * Persists one checklist field definition per Realm row, keyed by id. It ties the field to an
 * asset through the int AssetInfo and holds its question, description and options as text.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FieldBean extends RealmObject {

    @PrimaryKey
    private int id;
    private int AssetInfo;
    private String description;
    /**
     * Bare int code with no range applied by Realm; an unset object stores 0.
     */
    private int field_category;
    private String question;
    /**
     * A single String stored as-is, so any list inside it has to be encoded and parsed by callers.
     */
    private String options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAssetInfo() {
        return AssetInfo;
    }

    public void setAssetInfo(int assetInfo) {
        AssetInfo = assetInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getField_category() {
        return field_category;
    }

    public void setField_category(int field_category) {
        this.field_category = field_category;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
