package com.brirara.android;

import java.util.Locale;

/**
 * The type and subtype of a Content-Type header value, lower-cased, e.g. "application/jose;
 * charset=UTF-8" gives "application" and "jose".
 */
final class MediaType {

    private final String type;
    private final String subtype;

    private MediaType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * Null for a null header or one without a "type/subtype" part.
     */
    static MediaType parse(String contentType) {
        if (contentType == null) {
            return null;
        }
        // The limit 2 keeps only the part before the first ';', so "application/json;
        // charset=UTF-8" gives "application/json".
        String mediaType = contentType.split(";", 2)[0].trim();
        int slash = mediaType.indexOf('/');
        // Rejects "/json", "application/" and text without a slash. "a/b/c" still passes, with
        // subtype "b/c".
        if (slash <= 0 || slash == mediaType.length() - 1) {
            return null;
        }
        // Locale.US keeps lower-casing stable under locales such as Turkish, where "I" would not
        // become "i".
        return new MediaType(mediaType.substring(0, slash).trim().toLowerCase(Locale.US),
                mediaType.substring(slash + 1).trim().toLowerCase(Locale.US));
    }

    String getType() {
        return type;
    }

    String getSubtype() {
        return subtype;
    }
}
