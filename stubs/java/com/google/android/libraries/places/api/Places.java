/*
 * Stand-in for com.google.android.libraries.places.api.Places of the Google Places SDK for Android, which no
 * registry here serves. Written from the app's calls only: isInitialized, initialize(context, key),
 * createClient(context).
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    /** Keeps the API key for the clients made later; an empty key is refused. */
    public static synchronized void initialize(Context context, String key) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        apiKey = key;
    }

    /** A client for the key given to initialize; before initialize this throws. */
    public static synchronized PlacesClient createClient(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        // An empty client here; the SDK's client sends its requests to Google Places.
        return new PlacesClient() {
        };
    }
}
