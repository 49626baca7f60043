// Stand-in for Google Maps SDK's MarkerOptions (no Play services or API key here). Only what
// MapsActivity uses.
package com.google.android.gms.maps.model;

/** Builder of a marker: its position and title. */
public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
