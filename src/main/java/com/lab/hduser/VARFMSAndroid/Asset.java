/*
 * Defines a Realm-stored asset record keyed by its asset number, with further descriptive fields
 * held as strings. Each field has a plain getter and setter. AdminHomeActivity deletes rows of
 * this type by asset number when it removes an asset fetched only for a single lookup.
 */
package com.lab.hduser.VARFMSAndroid;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Asset extends RealmObject {

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Asset() {
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }
    /**
     * Realm keeps this key unique, so there is at most one row per asset number, and
     * deleteAssetByNumber queries this field by name.
     */
    @PrimaryKey
    private String assetNumber;

    /**
     * A separate field from the primary key; nothing shown keeps it equal to assetNumber.
     */
    private String Id;
    private String Category;
    private String imageUrl;
    private String name;
    private String Manufacturer;
    private String Model;
    /**
     * Year and installation date are stored as strings, so no date or number format is enforced
     * here.
     */
    private String year;
    private String description;
    private String serialNumber;
    private String warranty;
    private String frequencyType;
    private String site;
    private String installationDate;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(String frequencyType) {
        this.frequencyType = frequencyType;
    }


    public String getInstallationDate() {
        return installationDate;
    }

    public void setInstallationDate(String installationDate) {
        this.installationDate = installationDate;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
