/*
 * Holds the serializable state of one 3DS challenge session: message version, transaction and ACS
 * identifiers, the ACS key and URL, step and retry counts, start time, message counters, and the
 * challenge and UI settings. It has no logic; callers read and write each field through its getter
 * and setter. Three fields are transient, so after deserialization they are null and must be set
 * again before use.
 */
package com.brirara.android;

import java.io.Serializable;

import org.emvco.threeds.core.ChallengeParameters;
import org.emvco.threeds.core.ui.UiCustomization;

final class ThreeDsSessionData implements Serializable
{
    private MessageVersion messageVersion;
    private String sdkTransactionId;
    private String acsEphemPubKey;
    private String acsUrl;

    /**
     * Both start at 0 for a new session and change only through their setters.
     */
    private int currentStep = 0;
    private int retryCount = 0;

    /**
     * False until setScreenProtected is called.
     */
    private boolean screenProtected;
    /**
     * Holds whatever value setStartTime receives, and 0 until then.
     */
    private long startTime;
    private ByteArrayPair sdkData;
    /**
     * Boxed, so each counter stays null until its setter is called; unboxing such a null throws
     * NullPointerException.
     */
    private Integer sdkCounterAtoS;
    private Integer acsCounterAtoS;
    private Integer sdkCounterStoA;
    private String sdkRequestId;
    private String acsReferenceNumber;

    /**
     * These objects must themselves be Serializable, or writing the session fails with
     * NotSerializableException.
     */
    private ChallengeParameters challengeParameters;
    private UiCustomization uiCustomization;

    /**
     * Skipped by serialization, so a restored session has these three set to null.
     */
    private transient EmbeddedImage sdkHandler;
    private transient EmbeddedImage acsHandler;
    private transient UiCustomizationApplier resultHolder;

    ChallengeParameters getChallengeParameters() {
        return challengeParameters;
    }

    int getCurrentStep() {
        return currentStep;
    }

    void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    void setMessageVersion(MessageVersion messageVersion) {
        this.messageVersion = messageVersion;
    }

    void setSdkHandler(EmbeddedImage sdkHandler) {
        this.sdkHandler = sdkHandler;
    }

    void setSdkData(ByteArrayPair sdkData) {
        this.sdkData = sdkData;
    }

    void setResultHolder(UiCustomizationApplier resultHolder) {
        this.resultHolder = resultHolder;
    }

    void setSdkCounterAtoS(Integer sdkCounterAtoS) {
        this.sdkCounterAtoS = sdkCounterAtoS;
    }

    void setSdkTransactionId(String sdkTransactionId) {
        this.sdkTransactionId = sdkTransactionId;
    }

    void setChallengeParameters(ChallengeParameters challengeParameters) {
        this.challengeParameters = challengeParameters;
    }

    void setUiCustomization(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }


    void setScreenProtected(boolean screenProtected) {
        this.screenProtected = screenProtected;
    }

    String getSdkTransactionId() {
        return sdkTransactionId;
    }

    /**
     * No bound is checked here; any int is stored as given.
     */
    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    void setAcsHandler(EmbeddedImage acsHandler) {
        this.acsHandler = acsHandler;
    }

    void setAcsCounterAtoS(Integer acsCounterAtoS) {
        this.acsCounterAtoS = acsCounterAtoS;
    }

    void setAcsEphemPubKey(String acsEphemPubKey) {
        this.acsEphemPubKey = acsEphemPubKey;
    }

    UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    void setSdkCounterStoA(Integer sdkCounterStoA) {
        this.sdkCounterStoA = sdkCounterStoA;
    }

    void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    long getStartTime() {
        return startTime;
    }

    void setAcsReferenceNumber(String acsReferenceNumber) {
        this.acsReferenceNumber = acsReferenceNumber;
    }

    ByteArrayPair getSdkData() {
        return sdkData;
    }

    void setSdkRequestId(String sdkRequestId) {
        this.sdkRequestId = sdkRequestId;
    }

    int getRetryCount() {
        return retryCount;
    }

    String getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    String getAcsUrl() {
        return acsUrl;
    }

    EmbeddedImage getSdkHandler() {
        return sdkHandler;
    }

    EmbeddedImage getAcsHandler() {
        return acsHandler;
    }

    UiCustomizationApplier getResultHolder() {
        return resultHolder;
    }

    boolean isScreenProtected() {
        return screenProtected;
    }

    MessageVersion getMessageVersion() {
        return messageVersion;
    }

    String getAcsReferenceNumber() {
        return acsReferenceNumber;
    }

    String getSdkRequestId() {
        return sdkRequestId;
    }

    Integer getSdkCounterAtoS() {
        return sdkCounterAtoS;
    }

    Integer getAcsCounterAtoS() {
        return acsCounterAtoS;
    }

    Integer getSdkCounterStoA() {
        return sdkCounterStoA;
    }

}
