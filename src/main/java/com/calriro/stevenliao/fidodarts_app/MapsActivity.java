/*
 * Shows one store on a map screen. onCreate copies the coordinates and name from the Intent into
 * fields, sets the title and asks the map fragment for its map. Later, onMapReady uses those
 * fields to place a marker and move the camera. The fields are the only link between the two
 * steps, so they must be set before getMapAsync is called.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.os.Bundle;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a store on the map: a marker titled with the "storeName" extra at the "latitude" and
 * "longitude" extras (doubles).
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback {
    private double latitude;
    private double longitude;
    private String storeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        Bundle bundle = getIntent().getExtras();
        // Without extras, both coordinates stay 0.0 and the name stays null. getDouble also gives
        // 0.0 for a missing key, so the marker falls at 0, 0.
        if (bundle != null) {
            latitude = bundle.getDouble("latitude");
            longitude = bundle.getDouble("longitude");
            storeName = bundle.getString("storeName");
        }
        setTitle(storeName);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng store = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(store).title(storeName));
        // The camera moves straight to zoom 16 on the store, without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(store, 16));
    }
}
