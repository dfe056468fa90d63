/*
 * Realm-stored aggregate, keyed by a string id, that gathers the lists of related records for one
 * asset, along with an image held as raw bytes and a done flag. The lists cover fields, assets,
 * breakdown history, monitoring points, site and area details, spare parts, documents, checklist
 * data and two further bean kinds. Each getter hands back the field as held, and each setter
 * replaces it whole; nothing here merges lists. On a managed instance, the setters and any list
 * change must run inside a Realm write transaction.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AssetAllDetailModel extends RealmObject {

    /**
     * As the primary key, this id decides what happens on save: copyToRealm with an id already
     * stored throws, while copyToRealmOrUpdate replaces the stored object.
     */
    @PrimaryKey
    private String id;
    /**
     * The image is kept as a raw byte array inside the same object and stays null until
     * setBytesImage runs.
     */
    private byte[] mBytesImage;
    /**
     * On an unmanaged instance each list starts null because none has an initializer, so callers
     * must set a list before adding to it.
     */
    private RealmList<FieldBean> field;
    private RealmList<AssetBean> asset;
    private RealmList<BreakdownHistoryBean> breakdownHistory;
    private RealmList<GalnodorBean> galnodor;
    private RealmList<MonitoringpointBean> monitoringpoint;
    private RealmList<SitedetailsBean> sitedetails;
    private RealmList<AreadetailsBean> areadetails;
    private RealmList<SparepartsBean> spareparts;
    private RealmList<DocumentsBean> documents;
    private RealmList<ChecklistdataBean> checkListdata;
    private RealmList<CyralorBean> cyralor;
    /**
     * Plain flag that stays false until setDone(true) is called; nothing in this class sets it.
     */
    private boolean done;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public byte[] getBytesImage() {
        return mBytesImage;
    }

    public void setBytesImage(byte[] bytesImage) {
        mBytesImage = bytesImage;
    }

    public RealmList<FieldBean> getField() {
        return field;
    }

    public void setField(RealmList<FieldBean> field) {
        this.field = field;
    }

    public RealmList<AssetBean> getAsset() {
        return asset;
    }

    public void setAsset(RealmList<AssetBean> asset) {
        this.asset = asset;
    }

    public RealmList<BreakdownHistoryBean> getBreakdownHistory() {
        return breakdownHistory;
    }

    public void setBreakdownHistory(RealmList<BreakdownHistoryBean> breakdownHistory) {
        this.breakdownHistory = breakdownHistory;
    }

    public RealmList<GalnodorBean> getGalnodor() {
        return galnodor;
    }

    public void setGalnodor(RealmList<GalnodorBean> galnodor) {
        this.galnodor = galnodor;
    }

    public RealmList<MonitoringpointBean> getMonitoringpoint() {
        return monitoringpoint;
    }

    public void setMonitoringpoint(RealmList<MonitoringpointBean> monitoringpoint) {
        this.monitoringpoint = monitoringpoint;
    }

    public RealmList<SitedetailsBean> getSitedetails() {
        return sitedetails;
    }

    public void setSitedetails(RealmList<SitedetailsBean> sitedetails) {
        this.sitedetails = sitedetails;
    }

    public RealmList<AreadetailsBean> getAreadetails() {
        return areadetails;
    }

    public void setAreadetails(RealmList<AreadetailsBean> areadetails) {
        this.areadetails = areadetails;
    }

    public RealmList<SparepartsBean> getSpareparts() {
        return spareparts;
    }

    public void setSpareparts(RealmList<SparepartsBean> spareparts) {
        this.spareparts = spareparts;
    }

    public RealmList<DocumentsBean> getDocuments() {
        return documents;
    }

    public void setDocuments(RealmList<DocumentsBean> documents) {
        this.documents = documents;
    }

    public RealmList<ChecklistdataBean> getCheckListdata() {
        return checkListdata;
    }

    public void setCheckListdata(RealmList<ChecklistdataBean> checkListdata) {
        this.checkListdata = checkListdata;
    }

    public RealmList<CyralorBean> getCyralor() {
        return cyralor;
    }

    public void setCyralor(RealmList<CyralorBean> cyralor) {
        this.cyralor = cyralor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
