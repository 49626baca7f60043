// Stand-in for Google Maps SDK's SupportMapFragment (play-services-maps needs Google Play services
// and an API key, neither of which exists here). Its view is a plain panel where the GoogleMap
// stand-in writes the camera's centre and the markers.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0xE3, 0xF1, 0xDF));
        panel.setPadding(32, 32, 32, 32);
        TextView note = new TextView(inflater.getContext());
        note.setText("Map view (stand-in: no map service on this build)");
        TextView camera = new TextView(inflater.getContext());
        panel.addView(note);
        panel.addView(camera);
        map = new GoogleMap(panel, camera);
        return panel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            deliver(view, callback);
        }
        pending.clear();
    }

    /** Like the real SDK, the callback runs later on the main thread, once the map exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null && getView() != null) {
            deliver(getView(), callback);
        } else {
            pending.add(callback);
        }
    }

    private void deliver(View view, final OnMapReadyCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
