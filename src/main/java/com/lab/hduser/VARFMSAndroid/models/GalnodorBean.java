/*
 * Holds one stored solution-bank entry keyed by id, with getters only; solution_type is a number
 * and the owning asset a plain int.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for one solution-bank entry of an asset.
 */
public class GalnodorBean extends RealmObject {

    @PrimaryKey
    private int id;
    private String solution;
    private int solution_type;
    private String root_cause;
    private String tags;
    /**
     * Realm queries use the field name as written, AssetInfo.
     */
    private int AssetInfo;

    public int getId() {
        return id;
    }

    public String getSolution() {
        return solution;
    }

    public int getSolution_type() {
        return solution_type;
    }

    public String getRoot_cause() {
        return root_cause;
    }

    public String getTags() {
        return tags;
    }

    public int getAssetInfo() {
        return AssetInfo;
    }
}
