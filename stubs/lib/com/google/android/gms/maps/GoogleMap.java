// Stand-in for Google Maps SDK's GoogleMap (play-services-maps needs Google Play services and an
// API key, neither of which exists here). It draws no tiles: it lists the camera's centre and the
// markers as text in the SupportMapFragment's view, so the screen still shows where the store is.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final LinearLayout markerList;
    private final TextView cameraText;

    GoogleMap(LinearLayout markerList, TextView cameraText) {
        this.markerList = markerList;
        this.cameraText = cameraText;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        TextView row = new TextView(markerList.getContext());
        row.setText("\u25BC " + marker.getTitle() + "\n" + marker.getPosition().latitude + ", "
                + marker.getPosition().longitude);
        row.setTextSize(18);
        row.setPadding(0, 24, 0, 24);
        markerList.addView(row);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraText.setText("Map centre: " + update.target.latitude + ", " + update.target.longitude
                + " (zoom " + update.zoom + ")");
    }
}
