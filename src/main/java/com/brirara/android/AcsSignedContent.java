/*
 * Turns a JSON payload into the ACS and SDK ephemeral public keys, each kept as JSON text, plus
 * the ACS URL, then logs and validates them. The constructor is private, so parse is the only way
 * to build one. A bad field raises a RuntimeException whose localized message names that field.
 */
package com.brirara.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.util.Map;

final class AcsSignedContent {

    private static final String TAG = "a";

    private final String acsEphemPubKey;

    private final String sdkEphemPubKey;

    private final String acsUrl;

    /**
     * Each key is a nested JSON object that is serialized back into a JSON string, while the URL
     * is read as a plain string under "acsURL".
     */
    private AcsSignedContent(Map payloadMap) {

        acsEphemPubKey = toJson2((Map<String, String>) payloadMap.get("acsEphemPubKey"));
        sdkEphemPubKey = toJson2((Map<String, String>) payloadMap.get("sdkEphemPubKey"));
        acsUrl = (String) payloadMap.get("acsURL");
    }

    @SuppressWarnings("all")
    static AcsSignedContent parse(Context ctx, String payloadJson) {
        // Gson maps the top-level object to a Map whose nested objects are themselves maps, which
        // the constructor casts.
        Map<String, Object> payloadMap = UsdkUtils.getGson().fromJson(payloadJson, Map.class);
        AcsSignedContent dto = new AcsSignedContent(payloadMap);
        Log.d(TAG, "AcsSignedContent#acsEphemPubKey: " + dto.getAcsEphemPubKey());
        Log.d(TAG, "AcsSignedContent#sdkEphemPubKey: " + dto.getSdkEphemPubKey());
        Log.d(TAG, "AcsSignedContent#acsUrl: " + dto.getAcsUrl());
        // Validation follows logging, so the values are logged even when parse then throws.
        dto.validate(ctx);

        return dto;
    }

    private String toJson2(Map<String, String> payloadMap) {

        return UsdkUtils.getGson().toJson(payloadMap);
    }

    private void validate(Context ctx) {
        if (TextUtils.isEmpty(acsEphemPubKey)) {
            throw new RuntimeException(ctx.getString(R.string.invlid_payload_parameter, "acsEphemPubKey"));
        }
        if (TextUtils.isEmpty(sdkEphemPubKey)) {
            throw new RuntimeException(ctx.getString(R.string.invlid_payload_parameter, "sdkEphemPubKey"));
        }
        if (TextUtils.isEmpty(acsUrl)
                || (acsUrl.toLowerCase().startsWith("http:"))
                || (acsUrl.length() > 2048)
                || !URLUtil.isValidUrl(acsUrl)) {
            throw new RuntimeException(ctx.getString(R.string.invlid_payload_parameter, "acsURL"));
        }
    }

    String getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    String getSdkEphemPubKey() {
        return sdkEphemPubKey;
    }

    String getAcsUrl() {
        return acsUrl;
    }
}
