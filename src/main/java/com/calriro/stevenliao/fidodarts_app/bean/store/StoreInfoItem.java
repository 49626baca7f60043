/*
 * Gson data holder for one store entry that also serves as a list row: it implements IItemType to
 * report its layout resource, and Serializable so it can be written into a Bundle or Intent extra.
 * Every field, including coordinates, distance and opening hours, is a String copied straight from
 * the JSON key in its annotation, and the accessors only store and return it.
 */
package com.calriro.stevenliao.fidodarts_app.bean.store;

import com.google.gson.annotations.SerializedName;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;

public class StoreInfoItem implements Serializable,IItemType {
    /**
     * Static, so it is not part of the serialized state; itemType returns this layout id, which is
     * both the view type and a layout resource id.
     */
    public static final int STORE_INFO = R.layout.store_info_list_item;

    @SerializedName("address")
    private String address;

    /**
     * equals is not overridden, so two entries with the same fidoStoreId still compare unequal.
     */
    @SerializedName("fidoStoreId")
    private String fidoStoreId;

    @SerializedName("nation")
    private String nation;

    @SerializedName("city")
    private String city;

    @SerializedName("contactName")
    private String contactName;

    /**
     * Latitude arrives as a String; code that needs a number must parse it, handling null or
     * non-numeric text itself.
     */
    @SerializedName("latitude")
    private String latitude;

    /**
     * openHour is stored unparsed, in whatever format the JSON supplies.
     */
    @SerializedName("openHour")
    private String openHour;

    @SerializedName("description")
    private String description;

    /**
     * dist is also text, so sorting by it as a string would not give numeric order: "10" sorts
     * before "9".
     */
    @SerializedName("dist")
    private String dist;

    @SerializedName("officialSite")
    private String officialSite;

    /**
     * photoURL is held unchanged; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("photoURL")
    private String photoURL;

    @SerializedName("phone")
    private String phone;

    @SerializedName("name")
    private String name;

    @SerializedName("contactPhoneNumber")
    private String contactPhoneNumber;

    /**
     * Longitude follows the same String rule as latitude.
     */
    @SerializedName("longitude")
    private String longitude;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setFidoStoreId(String fidoStoreId) {
        this.fidoStoreId = fidoStoreId;
    }

    public String getFidoStoreId() {
        return fidoStoreId;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNation() {
        return nation;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setOpenHour(String openHour) {
        this.openHour = openHour;
    }

    public String getOpenHour() {
        return openHour;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getDist() {
        return dist;
    }

    public void setOfficialSite(String officialSite) {
        this.officialSite = officialSite;
    }

    public String getOfficialSite() {
        return officialSite;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // Every field is printed, each wrapped in single quotes, so a null value shows as 'null'.
        return
                "StoreInfoItem{" +
                        "address = '" + address + '\'' +
                        "fidoStoreId = '" + fidoStoreId + '\'' +
                        ",nation = '" + nation + '\'' +
                        ",city = '" + city + '\'' +
                        ",contactName = '" + contactName + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",openHour = '" + openHour + '\'' +
                        ",description = '" + description + '\'' +
                        ",dist = '" + dist + '\'' +
                        ",officialSite = '" + officialSite + '\'' +
                        ",photoURL = '" + photoURL + '\'' +
                        ",phone = '" + phone + '\'' +
                        ",name = '" + name + '\'' +
                        ",contactPhoneNumber = '" + contactPhoneNumber + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        "}";
    }

    /**
     * Returns the same constant for every instance, so all store entries share one view type.
     */
    @Override
    public int itemType() {
        return STORE_INFO;
    }
}
