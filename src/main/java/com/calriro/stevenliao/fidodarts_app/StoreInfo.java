/*
 * Holds one store's values and never changes them. The constructor takes all ten values in a fixed
 * order, and each getter returns one of them unchanged. The getter names do not always match the
 * field they read, so match them by the code rather than by name.
 */
package com.calriro.stevenliao.fidodarts_app;

/**
 * One store row of the older store list (StoreInfoFragment, StoreAdapter).
 */
public class StoreInfo {
    private final String distance;
    private final String name;
    private final String phone;
    private final String openHour;
    private final String address;
    private final String fidoStoreId;
    private final String photoURL;
    private final String description;
    /**
     * These are boxed Doubles, so a coordinate can be null. Unboxing a null into a double throws
     * NullPointerException.
     */
    private final Double longitude;
    private final Double latitude;

    /**
     * Longitude comes before latitude here, the reverse of LatLng's order. Callers that pass
     * latitude first will place the store at the wrong point.
     */
    public StoreInfo(String distance, String name, String phone, String openHour, String address,
                     String fidoStoreId, String photoURL, String description, Double longitude,
                     Double latitude) {
        this.distance = distance;
        this.name = name;
        this.phone = phone;
        this.openHour = openHour;
        this.address = address;
        this.fidoStoreId = fidoStoreId;
        this.photoURL = photoURL;
        this.description = description;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns openHour, despite the different name.
     */
    public String getOpen_time() {
        return openHour;
    }

    public String getAddress() {
        return address;
    }

    public String getFidoStoreId() {
        return fidoStoreId;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    /**
     * Returns description.
     */
    public String getDescript() {
        return description;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }
}
