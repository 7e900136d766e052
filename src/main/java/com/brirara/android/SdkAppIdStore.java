package com.brirara.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK app id: a random UUID made on first use and kept in the SDK's preferences, so it stays the
 * same for this installation.
 */
final class SdkAppIdStore {

    private static final String SDK_APP_ID_KEY = "sdk_app_id";

    private final SharedPreferences preferences;

    SdkAppIdStore(Context context) {
        preferences = UsdkUtils.getPreferences(context);
    }

    String getAppId() {
        // Initialization and the attribute thread both ask for it, so only one of them may make it.
        synchronized (SdkAppIdStore.class) {
            String appId = preferences.getString(SDK_APP_ID_KEY, null);
            // Only a missing entry makes a new id. Clearing the app's data therefore gives a new
            // one.
            if (appId == null) {
                appId = UUID.randomUUID().toString();
                // apply writes to disk later, but the in-memory preferences have the value at
                // once, so the next call returns the same id.
                preferences.edit().putString(SDK_APP_ID_KEY, appId).apply();
            }
            return appId;
        }
    }
}
