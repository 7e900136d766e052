/*
 * The constants list the supported versions in declaration order. The lookups and the joined text
 * are all derived from values(), so adding a constant extends every one of them.
 */
package com.brirara.android;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Protocol message versions this SDK speaks.
 */
enum MessageVersion implements ValueProvider {

    V2_1_0("2.1.0"),
    V2_2_0("2.2.0");

    private final String value;

    MessageVersion(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * True only when EnumUtils.findEnumByValue returns a constant for the text; a null result
     * means the version is unsupported.
     */
    static boolean isSupported(String version) {
        return EnumUtils.findEnumByValue(MessageVersion.class, version) != null;
    }

    static List<String> getSupportedVersions() {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        List<String> versions = new ArrayList<>();
        for (MessageVersion version : values()) {
            versions.add(version.getValue());
        }
        return versions;
    }

    /**
     * The supported versions joined with ", ", e.g. "2.1.0, 2.2.0".
     */
    static String getSupportedVersionsString() {
        return TextUtils.join(", ", getSupportedVersions());
    }
}
