/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity of the Google Places SDK for
 * Android, which no registry here serves. The app uses only its result code for a failed pick.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;

/**
 * An empty activity here; the SDK's shows the place search screen.
 */
public class AutocompleteActivity extends Activity {

    /** Result code of a pick that failed; the data carries the Status (see Autocomplete.getStatusFromIntent). */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
}
