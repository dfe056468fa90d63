/*
 * Holds one stored self-diagnosis entry keyed by id, with getters only; the owning asset is kept
 * as a plain int, not a link.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for one self-diagnosis entry of an asset.
 */
public class CyralorBean extends RealmObject {

    @PrimaryKey
    private int id;
    private int self_diagnosis_type;
    private String tags;
    private String question;
    private String status;
    /**
     * Realm queries use the field name as written, AssetInfo with a capital A.
     */
    private int AssetInfo;

    public int getId() {
        return id;
    }

    public int getSelf_diagnosis_type() {
        return self_diagnosis_type;
    }

    public String getTags() {
        return tags;
    }

    public String getQuestion() {
        return question;
    }

    public String getStatus() {
        return status;
    }

    public int getAssetInfo() {
        return AssetInfo;
    }
}
