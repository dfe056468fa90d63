/*
 * Defines the Realm record for one asset. It holds identity, location, descriptive text, int codes
 * and two flags as plain fields, each read and written through a getter and setter pair. Realm
 * stores every instance field as a column and treats id as the unique key. Saving a second object
 * with an id already stored either fails or replaces the stored row, depending on which insert
 * call is used. Site, area, category, criticality, status and frequency are plain ints rather than
 * Realm links, so Realm never checks that they match another record.
 */
package com.lab.hduser.VARFMSAndroid.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AssetBean extends RealmObject {

    /**
     * Unique key for the table. An int starts at 0, so objects saved without calling setId all
     * share key 0 and collide with each other.
     */
    @PrimaryKey
    private int id;
    /**
     * Bare number with no Realm link to a site record; an unset value reads back as 0.
     */
    private int site;
    private int sitearea;
    private String name;
    private String description;
    /**
     * Realm cannot store null in a primitive int column, so an unset year and an explicit 0 look
     * the same.
     */
    private int year;
    private String assetnumber;
    private String serialnumber;
    private String manufacturer;
    private String model;
    private String capacity_rating;
    /**
     * Kept as text with no format checked here; Realm compares and sorts it as a string, so its
     * order follows date order only if every value uses one fixed-width, largest-unit-first
     * layout.
     */
    private String installation_date;
    private String qrimage;
    private String qrcode;
    private int category;
    private int criticality;
    private int status;
    /**
     * No unit appears in this class; 0 means both "never set" and "zero".
     */
    private int warranty_duration;
    private String product_image;
    private int frequency_type;
    /**
     * Realm persists by field, so the accessor names isIsMovable and setIsMovable do not affect
     * the column; new objects read false.
     */
    private boolean isMovable;
    /**
     * Reads false on any new object until setOffline_available(true) is called before the object
     * is saved.
     */
    private boolean offline_available;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public int getSitearea() {
        return sitearea;
    }

    public void setSitearea(int sitearea) {
        this.sitearea = sitearea;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getAssetnumber() {
        return assetnumber;
    }

    public void setAssetnumber(String assetnumber) {
        this.assetnumber = assetnumber;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCapacity_rating() {
        return capacity_rating;
    }

    public void setCapacity_rating(String capacity_rating) {
        this.capacity_rating = capacity_rating;
    }

    public String getInstallation_date() {
        return installation_date;
    }

    public void setInstallation_date(String installation_date) {
        this.installation_date = installation_date;
    }

    public String getQrimage() {
        return qrimage;
    }

    public void setQrimage(String qrimage) {
        this.qrimage = qrimage;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCriticality() {
        return criticality;
    }

    public void setCriticality(int criticality) {
        this.criticality = criticality;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWarranty_duration() {
        return warranty_duration;
    }

    public void setWarranty_duration(int warranty_duration) {
        this.warranty_duration = warranty_duration;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public int getFrequency_type() {
        return frequency_type;
    }

    public void setFrequency_type(int frequency_type) {
        this.frequency_type = frequency_type;
    }

    public boolean isIsMovable() {
        return isMovable;
    }

    public void setIsMovable(boolean isMovable) {
        this.isMovable = isMovable;
    }

    public boolean isOffline_available() {
        return offline_available;
    }

    public void setOffline_available(boolean offline_available) {
        this.offline_available = offline_available;
    }
}
