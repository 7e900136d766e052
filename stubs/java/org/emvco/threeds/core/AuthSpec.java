// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

/**
 * What authenticate needs from its caller.
 */
public interface AuthSpec {

    interface PurchaseInfo {
        JSONObject toJson();
    }

    Activity getCurrentActivity();

    String getCardId();

    boolean isPaymentAuthentication();

    String getAuthURL();

    String getSupportedVersionsURL();

    Map<String, String> getAuthorizationHeaders();

    PurchaseInfo getPurchaseInfo();
}
