// Stand-in for Google Maps SDK's LatLng (play-services-maps needs Google Play services and an API
// key, neither of which exists here). Only what MapsActivity uses.
package com.google.android.gms.maps.model;

/** A point on the earth in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
