// Stand-in for Google Maps SDK's Marker (no Play services or API key here).
package com.google.android.gms.maps.model;

/** A marker placed on a GoogleMap. */
public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
