/*
 * Persists one monitoring point for an asset as a Realm row keyed by id. The parameter name and
 * its range are kept as text and the unit as an int.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MonitoringpointBean extends RealmObject {

    @PrimaryKey
    private int id;
    private int AssetInfo;
    private String parameter;
    /**
     * Free text, so Realm cannot filter numerically on it; callers have to parse any bounds.
     */
    private String mp_range;
    private int uom;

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

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getMp_range() {
        return mp_range;
    }

    public void setMp_range(String mp_range) {
        this.mp_range = mp_range;
    }

    public int getUom() {
        return uom;
    }

    public void setUom(int uom) {
        this.uom = uom;
    }
}
