package com.brirara.android;

import android.util.Log;

/**
 * This class help to log to a tag with a class name set.
 */
final class TagLogger {
    private String tag;

    TagLogger(Class tClass) {
        // The simple name carries no package, for example "LocationFinder".
        tag = tClass.getSimpleName();
    }

    void debug(String message) {
        Log.d(tag, message);
    }

    void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
