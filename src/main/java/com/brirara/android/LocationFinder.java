/*
 * Keeps a cached device location fix obtained through the fused location API of Google Play
 * services. refreshLocation decides whether a new fix is needed, connects a GoogleApiClient and
 * requests high-accuracy updates on a dedicated HandlerThread. It then blocks on a lock object
 * until a LocationUpdateListener writes lastLocation and lastLocationTime and notifies it, or
 * until ten seconds pass. getLastLocation returns whatever that left. The instance is shared
 * through getInstance, and updateInProgress keeps overlapping refreshes from running together.
 */
package com.brirara.android;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.HandlerThread;
import android.provider.Settings;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class helps to find location of customer on the device using Google API
 * LocationServices.
 */
final class LocationFinder {

    private static LocationFinder instance = null;
    TagLogger log = new TagLogger(LocationFinder.class);
    Location lastLocation;
    /**
     * Time of the last fix in milliseconds since the epoch. It starts at 0, which makes the
     * two-minute check pass on the first call.
     */
    long lastLocationTime;
    /**
     * Set while a refresh runs; it is claimed by compareAndSet and released in a finally block.
     */
    private AtomicBoolean updateInProgress = new AtomicBoolean();

    private LocationFinder() {
    }

    static LocationFinder getInstance() {
        if (instance == null) {
            instance = new LocationFinder();
        }
        return instance;
    }

    /**
     * Returns a Settings.Secure location mode. On API 19 and later it is read directly; earlier,
     * it is derived from the allowed-providers string, e.g. "gps,network" gives HIGH_ACCURACY and
     * "network" gives BATTERY_SAVING.
     */
    static Integer getLocationMode(Context context) throws Settings.SettingNotFoundException {
        int locationMode;
        int sdkVersion = Build.VERSION.SDK_INT;
        ContentResolver contentResolver = context.getContentResolver();
        if (sdkVersion >= 19) {
            locationMode = Settings.Secure.getInt(contentResolver, "location_mode");
        } else {
            String allowedLocationSources = Settings.Secure.getString(contentResolver, "location_providers_allowed");
            if (allowedLocationSources.contains("gps") && allowedLocationSources.contains("network")) {
                locationMode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
            } else if (allowedLocationSources.contains("gps")) {
                locationMode = Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
            } else if (allowedLocationSources.contains("network")) {
                locationMode = Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
            } else {
                locationMode = Settings.Secure.LOCATION_MODE_OFF;
            }
        }

        return locationMode;
    }

    Boolean hasPermission(Context context, String permissionName) {
        return context.checkCallingOrSelfPermission(permissionName) == 0;
    }

    void refreshLocation(Context context) {
        // With location off the cache is cleared, so getLastLocation returns null.
        if (!isLocationEnabled(context)) {
            lastLocation = null;
            lastLocationTime = 0;
            return;
        }

        // Refreshes only when all of these hold: more than 120000 ms have passed since the last
        // fix, Play services report SUCCESS (0), and fine location is granted. compareAndSet comes
        // last, so the flag is taken only when every other check passes.
        if (TimeUnit.MINUTES.toMillis(2) < System.currentTimeMillis() - lastLocationTime &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0 &&
                hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") &&
                updateInProgress.compareAndSet(false, true)) {
            try {
                // Cleared first, so a failed or timed-out attempt leaves null rather than the
                // older fix. lastLocationTime is kept, so the next call retries.
                lastLocation = null;
                final GoogleApiClient googleApiClient =
                        new GoogleApiClient.Builder(context)
                                .addApi(LocationServices.API)
                                .build();
                // The connect and the wait below can each block this thread for up to ten seconds.
                if (googleApiClient.blockingConnect(10, TimeUnit.SECONDS).isSuccess()) {
                    final LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.setInterval(100);
                    locationRequest.setFastestInterval(100);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    final Object waitForResult = new Object();
                    // Updates are delivered on this thread's looper because the calling thread is
                    // parked in wait.
                    HandlerThread locationUpdateThread = new HandlerThread("Thread for updating location");
                    locationUpdateThread.start();

                    final LocationUpdateListener locationUpdateListener =
                            new LocationUpdateListener(this, googleApiClient, waitForResult);
                    LocationServices.FusedLocationApi
                            .requestLocationUpdates(googleApiClient, locationRequest,
                                    locationUpdateListener,
                                    locationUpdateThread.getLooper());
                    try {
                        synchronized (waitForResult) {
                            waitForResult.wait(TimeUnit.SECONDS.toMillis(10));
                        }
                    } catch (InterruptedException e) {
                        log.error("Can not get location", e);
                    } finally {
                        locationUpdateThread.quit();
                        // The listener disconnects the client after its first fix, so removal and
                        // disconnect happen here only when no fix arrived.
                        if (googleApiClient.isConnected()) {
                            LocationServices.FusedLocationApi
                                    .removeLocationUpdates(googleApiClient, locationUpdateListener);
                            googleApiClient.disconnect();
                        }
                    }
                } else {
                    log.debug("GoogleApiClient can not connect");
                }
            } finally {
                updateInProgress.set(false);
            }
        }
    }

    Location getLastLocation() {
        return lastLocation;
    }

    boolean isLocationEnabled(Context context) {
        int locationMode;
        try {
            locationMode = getLocationMode(context);
        } catch (Settings.SettingNotFoundException ignore) {
            // A missing setting counts as mode 0, which is LOCATION_MODE_OFF.
            locationMode = 0;
        }
        return locationMode != 0;
    }
}
