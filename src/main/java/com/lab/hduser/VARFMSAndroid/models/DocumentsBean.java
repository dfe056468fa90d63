/*
 * Persists one document attached to an asset as a Realm row keyed by id. The asset is referenced
 * only by the int AssetInfo, so Realm keeps no link and removing an asset does not remove these
 * rows.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DocumentsBean extends RealmObject {

    @PrimaryKey
    private int id;
    private int AssetInfo;
    private String document_name;
    private String document_attached;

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
        // The field and the parameter differ only by the capital letter, so no this. qualifier is
        // needed.
        AssetInfo = assetInfo;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public String getDocument_attached() {
        return document_attached;
    }

    public void setDocument_attached(String document_attached) {
        this.document_attached = document_attached;
    }

}
