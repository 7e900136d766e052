/*
 * Builds an error message from session data and an Error, then serializes it with the shared Gson
 * instance. Version and transaction IDs come from the session, and the code and description come
 * from the Error. errorComponent defaults to the SDK value, and errorMessageType stays null unless
 * setErrorMessageType is called before toJsonString.
 */
package com.brirara.android;

import com.google.gson.annotations.SerializedName;

final class ErrorMessage2 extends TransactionIdentifiers {

    @SerializedName("errorComponent")
    String errorComponent = ErrorComponent.THREE_DS_SDK.getValue();
    transient String acsUrl;

    @SerializedName("errorMessageType")
    String errorMessageType;

    @SerializedName("errorCode")
    String errorCode;

    @SerializedName("errorDescription")
    String errorDescription;

    @SerializedName("errorDetail")
    String errorDetail;

    /**
     * The private constructor means instances come only from create, with messageType already set
     * to the error type.
     */
    private ErrorMessage2() {
        messageType = MessageType.ERROR.getValue();
    }

    /**
     * The session must already hold a message version and challenge parameters, since both are
     * dereferenced without null checks.
     */
    static ErrorMessage2 create(ThreeDsSessionData sessionData, Error error, String errorDetail) {
        ErrorMessage2 errorMessage = new ErrorMessage2();

        errorMessage.messageVersion = sessionData.getMessageVersion().getValue();
        errorMessage.acsTransId = sessionData.getChallengeParameters().getAcsTransactionID();
        errorMessage.threeDSServerTransId = sessionData.getChallengeParameters().get3DSServerTransactionID();
        errorMessage.sdkTransId = sessionData.getSdkTransactionId();

        errorMessage.errorCode = error.getCode();
        errorMessage.errorDescription = error.getDescription();
        errorMessage.errorDetail = errorDetail;
        // acsUrl is transient and is never written into the JSON produced by toJsonString.
        errorMessage.acsUrl = sessionData.getAcsUrl();

        return errorMessage;
    }

    String toJsonString() {
        return UsdkUtils.getGson().toJson(this);
    }

    void setErrorMessageType(String errorMessageType) {
        this.errorMessageType = errorMessageType;
    }
}
