/* Stand-in for the Google Maps SDK's CameraUpdate (see SupportMapFragment.java): the position the camera moves to. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
