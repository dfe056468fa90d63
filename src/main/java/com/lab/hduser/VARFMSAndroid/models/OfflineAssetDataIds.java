/*
 * Stores asset numbers as Realm primary keys, so each number appears at most once in the table.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OfflineAssetDataIds extends RealmObject {

    @PrimaryKey
    private String assetNumber;

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }
}
