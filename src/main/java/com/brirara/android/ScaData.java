/*
 * Holds session data for TransactionImpl.getAuthenticationRequestParameters, which tests the
 * methods list against the name constants below. Those matches decide whether the device cookie,
 * the prompt data or the local bio-auth data is attached to the request.
 */
package com.brirara.android;

import java.util.List;

@SuppressWarnings("unused")
class ScaData {

    /**
     * Matched exactly, by List.contains, against the entries of methods.
     */
    static final String DEVICE_COOKIE_METHOD_NAME = "DEVICE_COOKIE";
    static final String USDK_PROMPT_TEXT_METHOD_NAME = "USDK_PROMPT_TEXT";
    static final String BEHAVIORAL_METRICS_METHOD_NAME = "BEHAVIORAL_METRICS";
    static final String USDK_PROMPT_BIO_AUTH_METHOD_NAME = "USDK_PROMPT_LOCAL_BIO_AUTH";

    /**
     * Typed as Object and kept exactly as given.
     */
    private Object acsEphemPubKey;
    private String acsReferenceNumber;
    private String bankId;
    private String deviceCookie;
    /**
     * TransactionImpl calls contains on this list without a null check, so it must be set before
     * the data is used there.
     */
    private List<String> methods;
    private UsdkPrompt usdkPrompt;

    Object getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    void setAcsEphemPubKey(Object acsEphemPubKey) {
        this.acsEphemPubKey = acsEphemPubKey;
    }

    String getAcsReferenceNumber() {
        return acsReferenceNumber;
    }

    void setAcsReferenceNumber(String acsReferenceNumber) {
        this.acsReferenceNumber = acsReferenceNumber;
    }

    String getBankId() {
        return bankId;
    }

    void setBankId(String bankId) {
        this.bankId = bankId;
    }

    String getDeviceCookie() {
        return deviceCookie;
    }

    void setDeviceCookie(String deviceCookie) {
        this.deviceCookie = deviceCookie;
    }

    List<String> getMethods() {
        return methods;
    }

    void setMethods(List<String> methods) {
        this.methods = methods;
    }

    UsdkPrompt getUsdkPrompt() {
        return usdkPrompt;
    }

    void setUsdkPrompt(UsdkPrompt usdkPrompt) {
        this.usdkPrompt = usdkPrompt;
    }
}
