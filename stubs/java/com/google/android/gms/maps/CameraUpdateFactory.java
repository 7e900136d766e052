/* Stand-in for the Google Maps SDK's CameraUpdateFactory (see SupportMapFragment.java). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** The zoom has no meaning here: the stand-in draws no map. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Zoom is ignored, unlike in the SDK.
        return new CameraUpdate(new CameraPosition(latLng));
    }
}
