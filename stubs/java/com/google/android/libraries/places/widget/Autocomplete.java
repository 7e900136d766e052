/*
 * Stand-in for com.google.android.libraries.places.widget.Autocomplete of the Google Places SDK for Android,
 * which no registry here serves. The app calls only getStatusFromIntent on an AutocompleteActivity.RESULT_ERROR
 * result.
 */
package com.google.android.libraries.places.widget;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class Autocomplete {

    /** The extra under which a failed pick puts its Status. */
    private static final String EXTRA_STATUS = "places/status";

    private Autocomplete() {
    }

    /** The Status a failed pick put in its result data, or null when there is none. */
    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }
}
