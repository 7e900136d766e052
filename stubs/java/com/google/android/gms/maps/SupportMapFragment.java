/*
 * Stand-in for the Google Maps SDK's SupportMapFragment (play-services-maps needs Google Play services and draws map
 * tiles, neither of which can run here): a fragment that shows a plain solid area where the map would be and hands
 * its GoogleMap to each getMapAsync callback on the main thread, after the caller's current step.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new View(inflater.getContext());
        area.setBackgroundColor(0xFFCFE3C8); // pale green, in place of the map tiles
        return area;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
