package com.brirara.android;

import android.content.Context;

final class ConfigLoader {

    /**
     * Creates a {@link AttributeFetcher} instance
     *
     * @param context The Android context
     */
    public static AttributeFetcher create(Context context) {
        // Every call returns a new fetcher, and nothing is cached.
        return new AttributeFetcher(context);
    }
}
