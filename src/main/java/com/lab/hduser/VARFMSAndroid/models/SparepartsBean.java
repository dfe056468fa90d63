/*
 * Holds one stored spare part keyed by id, with text fields describing it and two int stock
 * counts. The class has getters only, so its values come from what Realm loads.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for one spare part of an asset.
 */
public class SparepartsBean extends RealmObject {

    @PrimaryKey
    private int id;
    private String make;
    private String model_no;
    private String type;
    /**
     * The minimum and actual counts are separate ints, and a count never set reads as 0.
     */
    private int min_stock_level_qty;
    private int actual_stock_level_qty;
    private String storage_location;
    private String remarks;
    private int AssetInfo;

    public int getId() {
        return id;
    }

    public String getMake() {
        return make;
    }

    public String getModel_no() {
        return model_no;
    }

    public String getType() {
        return type;
    }

    public int getMin_stock_level_qty() {
        return min_stock_level_qty;
    }

    public int getActual_stock_level_qty() {
        return actual_stock_level_qty;
    }

    public String getStorage_location() {
        return storage_location;
    }

    public String getRemarks() {
        return remarks;
    }
}
