/*
 * Provides static string helpers for number formatting, Base64 decoding, hex encoding, SHA-256
 * hashing and null-or-empty checks.
 */
package com.brirara.android;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Locale;

final class StringUtils
{
    static final Comparator<String> STRING_COMPARATOR = new StringComparator();

    static String charsetName = "UTF-8";

    /**
     * Locale.US forces a dot separator, and the value is rounded to three places: 2.5 gives
     * "2.500" and 1.23456 gives "1.235".
     */
    static String formatDouble(double d) {
        return String.format(Locale.US, "%.3f", d).replace(",", ".");
    }

    static String formatFloat(float f) {
        return String.valueOf(f).replace(",", "");
    }

    static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Null input throws IllegalArgumentException; the decoded bytes are read as UTF-8, so non-text
     * payloads do not round-trip.
     */
    static String decodeBase64(String encodedStr, final int encodingFlag)
    {
        if (encodedStr == null) {
            throw new IllegalArgumentException("encodedStr should not be null");
        }

        final byte[] decodedBytes = Base64.decode(encodedStr, encodingFlag);

        try {
            return new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first; masking with 0xF handles
     * negative bytes, so byte -85 gives "ab".
     */
    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (final byte b : bytes) {
            builder.append(Integer.toHexString(b >> 4 & 0xF));
            builder.append(Integer.toHexString(b & 0xF));
        }
        return builder.toString();
    }

    static String decodeUrlSafeBase64(String encodedStr) {
        return decodeBase64(encodedStr, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * The output is always 64 hex characters, since SHA-256 yields 32 bytes.
     */
    static String sha256Hex(byte[] data)
    {
        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        digest.reset();
        byte[] hash = digest.digest(data);

        return toHex(hash);
    }

    /**
     * Uses the platform default charset to get the bytes.
     */
    static String sha256HexOfString(String str) {
        return sha256Hex(str.getBytes());
    }

    static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null or zero length; whitespace counts as content.
     */
    static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
