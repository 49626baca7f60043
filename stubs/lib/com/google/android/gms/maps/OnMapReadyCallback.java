// Stand-in for Google Maps SDK's OnMapReadyCallback (no Play services or API key here).
package com.google.android.gms.maps;

/** Told when the map of a SupportMapFragment can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
