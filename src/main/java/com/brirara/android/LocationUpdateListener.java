/*
 * Receives the fused-location fix requested by LocationFinder.refreshLocation and stores it and
 * its time in the finder. It then stops further updates and disconnects the client so that only
 * the first fix is kept. Finally it wakes the thread waiting on the shared lock object.
 */
package com.brirara.android;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

/**
 * Listener, which wait for location updates.
 */
class LocationUpdateListener implements LocationListener {
    final Object waitForResult;
    final GoogleApiClient googleApiClient;
    final LocationFinder self;

    LocationUpdateListener(
            LocationFinder self,
            GoogleApiClient googleApiClient,
            Object waitForResult) {
        this.self = self;
        this.googleApiClient = googleApiClient;
        this.waitForResult = waitForResult;
    }

    @Override
    public void onLocationChanged(Location location) {
        self.log.debug("Successfully get location");
        self.lastLocation = location;
        self.lastLocationTime = System.currentTimeMillis();
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        googleApiClient.disconnect();
        // Must synchronize on the same object refreshLocation waits on; calling notifyAll without
        // holding that monitor throws IllegalMonitorStateException.
        synchronized (waitForResult) {
            waitForResult.notifyAll();
        }
    }
}
