package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for the site an asset stands on.
 */
public class SitedetailsBean extends RealmObject {

    /**
     * The id has no getter; only the name is read.
     */
    @PrimaryKey
    private int id;
    private String name;

    public String getName() {
        return name;
    }
}
