package com.brirara.android;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Colours of the host app's activity: from its theme, and its window's status bar.
 */
final class PackageNameHelper {

    private PackageNameHelper() {
    }

    /**
     * Null when the theme does not set the attribute.
     */
    private static Integer getThemeColor(Activity activity, int attribute) {
        TypedArray values = activity.obtainStyledAttributes(new int[]{attribute});
        try {
            // Index 0 is the one attribute asked for. Because hasValue is checked first, the 0
            // fallback is never returned.
            return values.hasValue(0) ? values.getColor(0, 0) : null;
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even when getColor
            // throws.
            values.recycle();
        }
    }

    static Integer getPrimaryColor(Activity activity) {
        return getThemeColor(activity, androidx.appcompat.R.attr.colorPrimary);
    }

    static Integer getActionBarTextColor(Activity activity) {
        return getThemeColor(activity, android.R.attr.textColorPrimary);
    }

    static Integer getStatusBarColor(Activity activity) {
        // Unlike the theme colours, this one is never null. Window.getStatusBarColor needs API
        // level 21.
        return activity.getWindow().getStatusBarColor();
    }
}
