package com.brirara.android;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.emvco.threeds.core.ChallengeParameters;

/**
 * <pre>
 * The CReq message contains the data submitted by the Consumer to the ACS using
 * the 3DS SDK.
 * </pre>
 */
final class ChallengeRequest extends TransactionIdentifiers {

    private static final String TAG = "an";

    /**
     * Whether the Out-of-Band (OOB) authentication should continue.
     */
    @SerializedName("oobContinue")
    Boolean oobContinue;

    /**
     * Value requested by the Consumer to resend the OTP.
     */
    @SerializedName("resendChallenge")
    String resendChallenge;

    /**
     * SDK Counter Secure To ACS, formatted as three digits.
     */
    @SerializedName("sdkCounterStoA")
    String sdkCounterStoA;

    @SerializedName("messageExtension")
    List<ThreeDsMessageField> messageExtensions;

    /**
     * If provided by the 3DS Requestor, the URL for the Merchant App. Sent only for message
     * version 2.2.0.
     */
    @SerializedName("threeDSRequestorAppURL")
    String threeDSRequestorAppUrl;

    /**
     * Set to "Y" when the Consumer submits no challenge data.
     */
    @SerializedName("challengeNoEntry")
    String challengeNoEntry;

    /**
     * Data entered by the Consumer in response to the UI presented by the 3DS SDK.
     */
    @SerializedName("challengeDataEntry")
    String challengeDataEntry;

    /**
     * Data entered by the Consumer in response to the HTML UI presented by the 3DS SDK.
     */
    @SerializedName("challengeHTMLDataEntry")
    String challengeHtmlDataEntry;

    @SerializedName("whitelistingDataEntry")
    String whitelistingDataEntry;
    transient String acsUrl;
    transient ThreeDsSessionData transactionContext;
    @SerializedName("challengeCancel")
    String challengeCancel;

    private ChallengeRequest() {
        messageType = MessageType.C_REQ.getValue();
    }

    /**
     * Factory method for a CReq message.
     *
     * @param inTransactionContext The transaction data the message is built from.
     * @return A CReq message.
     */
    static ChallengeRequest create(ThreeDsSessionData inTransactionContext) {
        ChallengeParameters challengeParams = inTransactionContext.getChallengeParameters();
        ChallengeRequest request = new ChallengeRequest();
        request.transactionContext = inTransactionContext;
        request.threeDSServerTransId = challengeParams.get3DSServerTransactionID();
        request.messageVersion = inTransactionContext.getMessageVersion().getValue();
        request.acsUrl = inTransactionContext.getAcsUrl();
        request.sdkTransId = inTransactionContext.getSdkTransactionId();
        // Zero-padded to three digits, e.g. step 7 gives "007"; 1000 or more gives four digits.
        request.sdkCounterStoA = String.format(Locale.US, "%03d", inTransactionContext.getCurrentStep());
        request.acsTransId = challengeParams.getAcsTransactionID();
        // The requestor app URL is sent only for 2.2.0 and only when it is non-empty.
        if (MessageVersion.V2_2_0 == inTransactionContext.getMessageVersion() && !TextUtils.isEmpty(challengeParams.getThreeDSRequestorAppURL())) {
            request.threeDSRequestorAppUrl = challengeParams.getThreeDSRequestorAppURL();
        }
        return request;
    }

    String toJson() {
        Gson gson = UsdkUtils.getGson();
        return gson.toJson(this);
    }

    /**
     * Sets the Out-of-Band (OOB) continue flag.
     *
     * @param inOobContinue The flag value.
     */
    void setOobContinue(Boolean inOobContinue) {
        oobContinue = inOobContinue;
    }

    /**
     * Sets the challenge data entry.
     *
     * @param inChallengeData The entry string.
     */
    void setChallengeDataEntry(String inChallengeData) {
        this.challengeDataEntry = inChallengeData;
    }

    /**
     * Encrypts the CReq message as JWE and advances the SDK counter.
     *
     * @return The encrypted message.
     */
    String encryptCReq() throws com.nimbusds.jose.JOSEException, ParseException {
        Log.d(TAG, "Encryption CReq was started");
        ThreeDsCrypto threeDsCrypto = new ThreeDsCrypto();
        String encryptedCReq = threeDsCrypto.encryptJweWithSender(toJson().getBytes(),
                transactionContext.getAcsEphemPubKey().getBytes(), transactionContext.getSdkData().getSecond(), acsTransId, "3DS_LOA_SDK_MSIG_020200_00462");
        Log.d(TAG, "CReq was successfully encrypted. Result: " + encryptedCReq);
        int currentStep = transactionContext.getCurrentStep();
        // The step advances only after encryption succeeds, so the next request carries the next
        // counter; a failed encryption leaves it unchanged.
        transactionContext.setCurrentStep(++currentStep);

        return encryptedCReq;
    }

    /**
     * A null flag leaves the field unset, so it is left out of the JSON.
     */
    void setWhitelistingDataEntry(Boolean whitelist) {
        if (whitelist != null) {
            whitelistingDataEntry = whitelist ? "Y" : "N";
        }
    }

    /**
     * Sets the challenge HTML data entry.
     *
     * @param inChallengeData The entry string.
     */
    void setChallengeHtmlDataEntry(String inChallengeData) {
        this.challengeHtmlDataEntry = inChallengeData;
    }

    void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }

    void setResendChallenge(String resend) {

        resendChallenge = resend;
    }

    void setChallengeNoEntry(String resend) {

        challengeNoEntry = resend;
    }
}
