/*
 * Stand-in for com.google.android.libraries.places.api.net.PlacesClient of the Google Places SDK for Android,
 * which no registry here serves. The app only obtains one (Places.createClient) and calls none of its members.
 */
package com.google.android.libraries.places.api.net;

/**
 * No members here, unlike the SDK's, which fetches places and predictions.
 */
public interface PlacesClient {
}
