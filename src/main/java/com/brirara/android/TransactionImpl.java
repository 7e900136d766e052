/*
 * Runs one transaction. The constructor makes a random id, a key pair and a device-info payload
 * builder. getAuthenticationRequestParameters may add session device info, then serializes the
 * payload and encrypts it for the directory server. startChallenge validates its inputs, verifies
 * the signed content against the directory server's CA certificate and checks that the key inside
 * matches this transaction's public key. It then registers a broadcast receiver and hands the
 * session data to ChallengeController. close() nulls the fields; with message version V2_2_0 the
 * public methods then throw.
 */
package com.brirara.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.emvco.threeds.core.AuthenticationRequestParameters;
import org.emvco.threeds.core.ChallengeParameters;
import org.emvco.threeds.core.ChallengeStatusReceiver;
import org.emvco.threeds.core.DirectoryServer;
import org.emvco.threeds.core.Transaction;
import org.emvco.threeds.core.exceptions.InvalidInputException;
import org.emvco.threeds.core.exceptions.SDKRuntimeException;

public final class TransactionImpl implements Transaction {

    private static final String TAG = "TransactionImpl";

    private Context context;
    private DirectoryServer directoryServer;
    /**
     * Its first element is the public key JSON text, which is sent in the request and compared
     * with the signed content; its second element goes to encryptPayload.
     */
    private ByteArrayPair deviceKeyPair;
    private String requestorId;
    /**
     * Built once in the constructor; getAuthenticationRequestParameters may add device info to it
     * before serializing.
     */
    private DeviceInfoPayload authRequestBuilder;
    private AcsSignedContent signedContent;
    private UsdkThreeDS2ServiceImpl service;
    private boolean usageCountingDisabled;

    MessageVersion messageVersion;
    /**
     * Created only by setSdkRequestId. While it stays null, no session device info is added to the
     * request.
     */
    private ScaDataStore scaSession;
    String transactionId;
    private String sdkRequestId;

    TransactionImpl(DirectoryServer directoryServer, UsdkThreeDS2ServiceImpl service,
                    String messageVersion, boolean usageCountingDisabled) {
        // context is assigned first because the usage counter call below needs it.
        context = service.getContext();
        this.usageCountingDisabled = usageCountingDisabled;
        transactionId = UUID.randomUUID().toString();
        this.directoryServer = directoryServer;
        this.service = service;
        // Key generation failures come out as SDKRuntimeException from createDeviceKeyPair.
        deviceKeyPair = createDeviceKeyPair();
        this.messageVersion = EnumUtils.findEnumByValue(MessageVersion.class, messageVersion);
        authRequestBuilder = new DeviceInfoPayload.PayloadBuilder(service.getSdkState()).build();
        if (!usageCountingDisabled) {
            new UsdkUsageCounter().onTransactionCreated(context, directoryServer.getId(), messageVersion, transactionId);
        }
    }

    @Override
    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        // close() nulls transactionId, which marks the transaction closed; this check applies only
        // to V2_2_0.
        if (messageVersion == MessageVersion.V2_2_0 && transactionId == null) {
            throw new SDKRuntimeException("Transaction has been closed", Error.GENERIC_SDK_ERROR.getCode(),
                    null);
        }
        if (scaSession != null) {
            ScaData scaData = scaSession.getScaData();
            if (scaData != null) {
                ScaDeviceInfo deviceInfo = null;
                // The device info is created on the first matching method, so it stays null, and
                // the payload is left unchanged, when nothing matches. Example: methods
                // ["DEVICE_COOKIE","USDK_PROMPT_TEXT"] yields one object holding the cookie and
                // the prompt map but no bio-auth data.
                if (scaData.getMethods().contains(ScaData.DEVICE_COOKIE_METHOD_NAME)) {
                    deviceInfo = new ScaDeviceInfo();
                    deviceInfo.setDeviceCookie(scaData.getDeviceCookie());
                    new UsdkUsageCounter().onDeviceCookieSent(context, transactionId, scaData.getBankId(),
                            scaData.getAcsReferenceNumber());
                }
                if (scaData.getMethods().contains(ScaData.USDK_PROMPT_TEXT_METHOD_NAME)) {
                    if (deviceInfo == null) {
                        deviceInfo = new ScaDeviceInfo();
                    }
                    deviceInfo.setUsdkPrompt(scaSession.getAuthUrl(), scaSession.getBankId());
                }
                if (scaData.getMethods().contains(ScaData.USDK_PROMPT_BIO_AUTH_METHOD_NAME)) {
                    if (deviceInfo == null) {
                        deviceInfo = new ScaDeviceInfo();
                    }
                    deviceInfo.setLocalBioAuth(scaSession.getBioAuth());
                }
                if (deviceInfo != null) {
                    authRequestBuilder.setScaDeviceInfo(deviceInfo);
                }
            }
        }
        String serializationResult;
        try {
            // Any serialization failure becomes an SDKRuntimeException with the generic code; the
            // cause is not kept.
            serializationResult = authRequestBuilder.toString();
        } catch (Exception e) {
            throw new SDKRuntimeException(service.getContext().getString(R.string.formatting_device_data_error_msg),
                    Error.GENERIC_SDK_ERROR.getCode(), null);
        }
        if (!usageCountingDisabled) {
            new UsdkUsageCounter().onAuthRequestParametersCreated(context, transactionId);
        }
        try {
            // Any failure here, including a missing directory server key, is logged and rethrown
            // with the device-information-encryption code.
            String encryptedPayload = new ThreeDsCrypto().encryptPayload(serializationResult,
                    directoryServer.getId(),
                    directoryServer.getPublicKeyId(),
                    directoryServer.getDsPublicKey().getBytes(),
                    deviceKeyPair.getSecond());
            // The public key text is decoded from the first element with the default charset. The
            // fifth argument is a fixed string.
            return new AuthenticationRequestParameters(
                    transactionId,
                    encryptedPayload,
                    new String(deviceKeyPair.getFirst()),
                    service.getReferenceNumber(),
                    "3DS_LOA_SDK_MSIG_020200_00462",
                    messageVersion.getValue()
            );
        } catch (Exception e) {
            Log.e(TAG, "Failed to encrypt device info!", e);
            throw new SDKRuntimeException(service.getContext().getString(R.string.encrypting_device_data_error_msg),
                    Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(), null);
        }
    }

    @Override
    public ProgressDialog getProgressView(Activity activity) {
        if (messageVersion == MessageVersion.V2_2_0 && transactionId == null) {
            throw new SDKRuntimeException("Transaction has been closed",
                    Error.GENERIC_SDK_ERROR.getCode(), null);
        }
        UsdkProgressDialog dialog = UsdkProgressDialog.create(activity, 0);
        // A logo object from the directory server is preferred; without one, its resource id is
        // used.
        if (directoryServer.getDsLogo() != null) {
            dialog.setImage(directoryServer.getDsLogo());
        } else {
            dialog.setImageResId(directoryServer.getDsLogoResourceId());
        }
        return dialog;
    }

    @Override
    public void doChallenge(Activity currentActivity, ChallengeParameters challengeParameters,
                            ChallengeStatusReceiver challengeStatusReceiver, int timeoutInterval) {
        startChallenge(currentActivity, challengeParameters, challengeStatusReceiver, timeoutInterval,
                PackageNameHelper.getPrimaryColor(currentActivity),
                PackageNameHelper.getActionBarTextColor(currentActivity),
                PackageNameHelper.getStatusBarColor(currentActivity));
    }

    @Override
    public void close() {
        // The close event is reported first because it needs context and transactionId, which are
        // nulled right after.
        if (!usageCountingDisabled) {
            new UsdkUsageCounter().onTransactionClosed(context, transactionId);
        }
        context = null;
        transactionId = null;
        sdkRequestId = null;
        directoryServer = null;
        service = null;
        deviceKeyPair = null;
        signedContent = null;
        messageVersion = null;
        authRequestBuilder = null;
        scaSession = null;
    }

    String getSdkRequestId() {
        return sdkRequestId;
    }

    void setRequestorId(String requestorId) {
        this.requestorId = requestorId;
    }

    void setSdkRequestId(String sdkRequestId) {
        // Each call replaces the previous session store. It uses context, so it must run before
        // close().
        this.sdkRequestId = sdkRequestId;
        scaSession = new ScaDataStore(context, sdkRequestId);
    }

    String getTransactionId() {
        return transactionId;
    }

    void startChallenge(Activity currentActivity, ChallengeParameters challengeParameters,
                        ChallengeStatusReceiver challengeStatusReceiver, int timeoutInterval,
                        Integer sdkCounterAtoS, Integer acsCounterAtoS, Integer sdkCounterStoA) {
        if (messageVersion == MessageVersion.V2_2_0 && transactionId == null) {
            throw new SDKRuntimeException("Transaction has been closed",
                    Error.GENERIC_SDK_ERROR.getCode(), null);
        }
        validateChallengeInputs(currentActivity, challengeParameters, challengeStatusReceiver, timeoutInterval);
        // The timeout is given in minutes, so 5 gives now + 300000 ms. It is stored as the session
        // start time for ChallengeController.
        long challengeCancellationTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeoutInterval);
        // Any failure in this block, including the key-mismatch exception thrown inside it, is
        // logged and rethrown as InvalidInputException with the same message, so callers see one
        // exception type.
        try {
            service.getConfigParameters()
                    .getParamValue("com.brirara.demo.demo_group", "acs_signed_content_verifying_key");
            signedContent = AcsSignedContent.parse(currentActivity,
                    new ThreeDsCrypto().verifySignature(challengeParameters.getAcsSignedContent(),
                            directoryServer.getCaCertificatePem().getBytes()));
            // The keys are compared as parsed maps, so key order and whitespace do not matter:
            // {"a":1,"b":2} equals {"b":2,"a":1}.
            if (!jsonEquals(signedContent.getSdkEphemPubKey(), new String(deviceKeyPair.getFirst()))) {
                Log.d(TAG, "Incorrect SdkEphemPubKey received: " + signedContent.getSdkEphemPubKey());
                Log.d(TAG, "Incorrect Public Key received: " + new String(deviceKeyPair.getFirst()));
                throw new InvalidInputException(currentActivity.getString(R.string.invlid_payload_parameter, "sdkEphemPubKey"));
            }
        } catch (Exception exception) {
            Log.e(TAG, "AcsSignedContent#verifyAndBuild failed", exception);
            throw new InvalidInputException(exception.getMessage());
        }
        if (!usageCountingDisabled) {
            new UsdkUsageCounter().onChallengeStarted(context, transactionId, challengeParameters.getAcsRefNumber(),
                    challengeParameters.getAcsTransactionID(), challengeParameters.get3DSServerTransactionID(),
                    signedContent.getAcsUrl());
        }
        // One receiver listens for both "challengesFinished" and "checkState" through the local
        // broadcast manager.
        ChallengeStatusBroadcastReceiver challengeStatus = new ChallengeStatusBroadcastReceiver(this,
                challengeStatusReceiver);
        LocalBroadcastManager.getInstance(currentActivity)
                .registerReceiver(challengeStatus, new IntentFilter("challengesFinished"));
        LocalBroadcastManager.getInstance(currentActivity)
                .registerReceiver(challengeStatus, new IntentFilter("checkState"));

        ThreeDsSessionData sessionData = new ThreeDsSessionData();
        sessionData.setChallengeParameters(challengeParameters);
        sessionData.setSdkTransactionId(transactionId);
        sessionData.setUiCustomization(service.getUiCustomization());
        sessionData.setStartTime(challengeCancellationTime);
        sessionData.setSdkData(deviceKeyPair);
        sessionData.setAcsEphemPubKey(signedContent.getAcsEphemPubKey());
        sessionData.setAcsUrl(signedContent.getAcsUrl());
        sessionData.setMessageVersion(messageVersion);
        sessionData.setSdkRequestId(getSdkRequestId());
        sessionData.setSdkCounterAtoS(sdkCounterAtoS);
        sessionData.setAcsCounterAtoS(acsCounterAtoS);
        sessionData.setSdkCounterStoA(sdkCounterStoA);

        final String key = service.getConfigParameters()
                .getParamValue("com.brirara.demo.demo_group", "screen_protection_key");
        // Screen protection is always on when the app is not debuggable. In debuggable builds it
        // is on when the key is missing and otherwise follows Boolean.parseBoolean, so "false" or
        // "no" turn it off and "TRUE" keeps it on.
        sessionData.setScreenProtected(isReleaseBuild() || (key == null
                || Boolean.parseBoolean(key)));

        new ChallengeController(currentActivity, sessionData).startChallenge();
    }

    /**
     * The checks run in order and the first failure throws. For V2_2_0, a non-empty requestor app
     * URL must contain this transaction's id. The timeout is in minutes and must be at least 5, so
     * 4 throws and 5 passes.
     */
    private void validateChallengeInputs(Activity currentActivity, ChallengeParameters challengeParameters,
                                         ChallengeStatusReceiver challengeStatusReceiver, int timeoutInterval) {
        if (currentActivity == null) {
            throw new InvalidInputException("'currentActivity' parameter can not be null", null);
        }
        if (challengeParameters == null) {
            throw new InvalidInputException("'challengeParameters' parameter can not be null", null);
        }
        if (challengeStatusReceiver == null) {
            throw new InvalidInputException("'challengeStatusReceiver' parameter can not be null", null);
        }
        if (MessageVersion.V2_2_0 == messageVersion && !TextUtils.isEmpty(challengeParameters.getThreeDSRequestorAppURL())) {
            try {
                Uri.parse(challengeParameters.getThreeDSRequestorAppURL());
            } catch (Exception e) {
                throw new InvalidInputException("'threeDSRequestorAppURL' challenge parameter is in invalid format", e);
            }
            if (!challengeParameters.getThreeDSRequestorAppURL().contains(transactionId)) {
                throw new InvalidInputException("'threeDSRequestorAppURL' challenge parameter is in invalid format", null);
            }
        }
        if (TextUtils.isEmpty(challengeParameters.get3DSServerTransactionID())) {
            throw new InvalidInputException("'threeDSServerTransactionID' challenge parameter can not be null", null);
        }
        if (TextUtils.isEmpty(challengeParameters.getAcsRefNumber())) {
            throw new InvalidInputException("'acsRefNumber' challenge parameter can not be null", null);
        }
        if (TextUtils.isEmpty(challengeParameters.getAcsSignedContent())) {
            throw new InvalidInputException("'acsSignedContent' challenge parameter can not be null", null);
        }
        if (TextUtils.isEmpty(challengeParameters.getAcsTransactionID())) {
            throw new InvalidInputException("'acsTransactionID' challenge parameter can not be null", null);
        }
        if (timeoutInterval < 5) {
            throw new InvalidInputException("Timeout interval of less than 5 minutes", null);
        }
    }

    private boolean jsonEquals(String firstJsonString, String secondJsonString) {
        Gson gson = UsdkUtils.getGson();
        // Both strings are parsed into maps, and Map.equals compares nested values recursively.
        Map<String, Object> map1 = gson.fromJson(firstJsonString, new TransactionStringMapTypeToken(this).getType());
        Map<String, Object> map2 = gson.fromJson(secondJsonString, new TransactionStringMapTypeTokenAlt(this).getType());
        return map1.equals(map2);
    }

    private boolean isReleaseBuild() {
        // A cleared FLAG_DEBUGGABLE bit means the app is not debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    private ByteArrayPair createDeviceKeyPair() {
        try {
            // Any failure is rethrown as SDKRuntimeException with the
            // device-information-encryption code, keeping the cause.
            return new ThreeDsCrypto().generateJwkPair();
        } catch (Exception e) {
            throw new SDKRuntimeException(Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getDescription(),
                    Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(), e);
        }
    }
}
