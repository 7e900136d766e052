/*
 * A serializable bundle of one authentication request: the caller fills it through the setters, it
 * travels inside an Intent, and AuthActivity reads back the URL, headers and purchase JSON after
 * Android deserializes it.
 */
package com.brirara.android;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What authenticate hands to AuthActivity, in its Intent under "authData".
 */
final class AuthRequestData implements Serializable {

    private String cardId;
    private boolean payment;
    private String authUrl;
    private String versionUrl;
    /**
     * Typed as HashMap rather than Map so that the field's declared type is Serializable, which
     * the whole object needs to travel in the Intent.
     */
    private HashMap<String, String> headers;
    private String purchaseInfo;
    private Integer challengeTimeout;
    private Integer retryTimeout;
    private Integer pollTimeout;

    void setCardId(String cardId) {
        this.cardId = cardId;
    }

    void setPayment(boolean payment) {
        this.payment = payment;
    }

    String getAuthUrl() {
        return authUrl;
    }

    void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    HashMap<String, String> getHeaders() {
        return headers;
    }

    void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * The purchase information as JSON text.
     */
    String getPurchaseInfo() {
        return purchaseInfo;
    }

    /**
     * Must be JSON object text, because AuthActivity parses it with new JSONObject. Text that does
     * not parse ends in reportError, which calls the caller's AuthCallback and finishes the
     * activity.
     */
    void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    void setChallengeTimeout(Integer challengeTimeout) {
        this.challengeTimeout = challengeTimeout;
    }

    void setRetryTimeout(Integer retryTimeout) {
        this.retryTimeout = retryTimeout;
    }

    void setPollTimeout(Integer pollTimeout) {
        this.pollTimeout = pollTimeout;
    }
}
