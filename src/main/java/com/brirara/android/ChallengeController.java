/*
 * Runs a 3DS challenge over shared session data: it builds challenge requests, sends them through
 * AsyncHelpers and turns each reply into a new challenge screen or a final result broadcast
 * locally as "challengesFinished". A controller on a plain Activity shows a progress dialog,
 * stores the first valid reply in the session and launches the challenge activity. One on a
 * ChallengeActivity renders screens, takes user actions from ChallengeUiCallbacks and finishes the
 * activity after a final broadcast. Replies handled on screen are first checked against the
 * session deadline and retry counter, and most errors are both broadcast and sent on as error
 * messages.
 */
package com.brirara.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.emvco.threeds.core.MessageExtension;

class ChallengeController {
    static final String TAG = "ag";
    /**
     * Created on the UI thread by ProgressDialogTask, so it stays null until that task has run;
     * the timeout handler and the finally block of onSuccess check for null before dismissing it.
     */
    ProgressDialog progressDialog;
    Activity activity;
    ThreeDsSessionData transactionContext;
    /**
     * Same object as activity when the controller was built on a ChallengeActivity, otherwise
     * null; many paths branch on this null to tell the launching controller from the one that
     * renders screens.
     */
    ChallengeActivity challengeActivity;
    private TimeoutHandler timeoutHandler;
    private AsyncHelpers.ResponseCallback responseCallback;
    private ScaDataStore scaDataHelper;
    /**
     * Last parsed reply, either a challenge or an error message; submitData casts it to read the
     * UI type, and a failed parse leaves the earlier value in place.
     */
    private ResponseMessage challengeMessage;
    private ChallengeFragment currentView;
    /**
     * Set from outside through setStartTime and read by waitForMinimumDisplayTime as the moment
     * the progress indicator appeared.
     */
    private long startTimeMillis;
    private ChallengeFragment.ViewCallbacks uiCallbacks = new ChallengeUiCallbacks(this);

    /**
     * Only a ChallengeActivity gets challengeActivity set and a UiCustomizationApplier, built from
     * the session's UI customization, installed as the session's result holder.
     */
    ChallengeController(Activity activity, ThreeDsSessionData sessionData) {
        this.activity = activity;
        this.transactionContext = sessionData;
        this.responseCallback = new ChallengeResponseHandler();
        this.timeoutHandler = new TimeoutHandler();
        if (activity instanceof ChallengeActivity) {
            challengeActivity = (ChallengeActivity) activity;
            sessionData.setResultHolder(new UiCustomizationApplier(challengeActivity, sessionData.getUiCustomization()));
        }
    }

    /**
     * Joins with ", " and no trailing separator: ["a", "b", "c"] gives "a, b, c", a single element
     * comes back unchanged and an empty collection gives an empty string; used for the names of
     * failing fields.
     */
    private String joinStrings(Collection<String> elements) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = elements.iterator();
        while (iterator.hasNext()) {
            String val = iterator.next();
            sb.append(val);
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Builds a metrics string from two external calls plus the activity's timings collector,
     * logging it around the last external call. It wraps the result as one message extension and
     * counts the usage against the bank and ACS reference of the SCA data. Any extensions already
     * on the request are replaced by a list holding only this one.
     */
    private void attachBehavioralMetrics(ScaData scaData, ChallengeRequest request) {
        String metrics = com.behaviosec.mobilesdk.b.a();
        metrics = challengeActivity.getTimingsCollector().collectTimings(metrics);
        Log.d(TAG, "Timings data before compression: " + metrics);
        metrics = com.behaviosec.mobilesdk.a.a.a(metrics);
        Log.d(TAG, "Timings data after compression: " + metrics);
        ThreeDsMessageField messageExtension = UsdkUtils.buildBioRequest(metrics);
        UsdkUsageCounter usdkUsageCounter = new UsdkUsageCounter();
        // The resource entry name of the challenge input field is passed to the usage counter as
        // the form identifier.
        String challengeForm = challengeActivity.getResources().getResourceEntryName(R.id.challenge_edit_text);
        usdkUsageCounter.countBehavioralMetrics(challengeActivity, transactionContext.getSdkTransactionId(), scaData.getBankId(), scaData.getAcsReferenceNumber(), challengeForm);
        request.messageExtensions = new ArrayList<>();
        request.messageExtensions.add(messageExtension);
    }

    /**
     * The session start time acts as a deadline here: once the clock has passed it, the response
     * is dropped and the timeout path runs. Otherwise the counter is checked first, so a mismatch
     * throws before any SCA data is saved or a view is shown.
     */
    private void handleChallengeResponse(ChallengeResponse challengeMessage) throws CounterMismatchException {
        if (transactionContext.getStartTime() < System.currentTimeMillis()) {
            timeoutHandler.handleTimeout();
        } else {
            verifyAndIncrementCounter(challengeMessage);
            processChallengeResponse(challengeMessage);
        }
    }

    private void handleErrorMessage(ErrorMessage errorMessage) {
        broadcastProtocolError(
                errorMessage.getErrorCode(),
                errorMessage.errorComponent,
                errorMessage.getErrorDescription(),
                errorMessage.getErrorDetail(),
                errorMessage.errorMessageType);
    }

    /**
     * errorComponent must not be null, since its readable value is read unconditionally; the
     * message type is optional and its extra is simply left out when null. The activity is
     * finished only when this controller owns one.
     */
    private void broadcastProtocolError(
            String errorCode,
            ErrorComponent errorComponent,
            String errorMessage,
            String errorDetail,
            MessageType messageType) {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", TransactionResult.PROTOCOL_ERROR.toString());
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error_component", errorComponent.getHumanReadableValue());
        intent.putExtra("msg", errorMessage);
        intent.putExtra("detail", errorDetail);
        if (messageType != null) {
            intent.putExtra("error_message_type", messageType.getValue());
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        if (challengeActivity != null) {
            challengeActivity.finish();
        }
    }

    private void notifyRuntimeError(String inErrorCode, String inErrorMessage) {
        broadcastRuntimeError(inErrorCode, inErrorMessage);
    }

    /**
     * Package-visible so the UI callbacks can report failures; unlike the protocol error it
     * carries no component, detail or message type.
     */
    final void broadcastRuntimeError(String errorCode, String errorMessage) {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", TransactionResult.RUNTIME_ERROR.toString());
        intent.putExtra("error_code", errorCode);
        intent.putExtra("msg", errorMessage);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        if (challengeActivity != null) {
            challengeActivity.finish();
        }
    }

    /**
     * The session retry count must equal the ACS counter of each response and then goes up by one.
     * With a count of 0, the first response must carry 0 and the next must carry 1. A mismatch
     * throws CounterMismatchException, which onSuccess reports as a data decryption failure and
     * continueChallenge as a generic SDK error.
     */
    private void verifyAndIncrementCounter(ChallengeResponse message) throws CounterMismatchException {
        if (transactionContext.getRetryCount() != message.getAcsCounterAtoSInt()) {
            throw new CounterMismatchException();
        }
        transactionContext.setRetryCount(transactionContext.getRetryCount() + 1);
    }

    /**
     * Fills each of the two session image slots only while it is still null, so the first non-null
     * value seen in any challenge response is kept for the rest of the session.
     */
    private void storeChallengeData(ChallengeResponse message) {
        if (transactionContext.getSdkHandler() == null && message.getIssuerImageData() != null) {
            transactionContext.setSdkHandler(message.getIssuerImageData());
        }
        if (transactionContext.getAcsHandler() == null && message.getPsImageData() != null) {
            transactionContext.setAcsHandler(message.getPsImageData());
        }
    }

    /**
     * SCA data is saved for every response that reaches here, whether the challenge is finished or
     * not.
     */
    private void processChallengeResponse(ChallengeResponse message) {
        saveScaData(message);
        // An unfinished challenge gets a new screen chosen by UI type, remembered as currentView.
        if (message.getChallengeCompletionIndicator() == ChallengeCompletionIndicator.NOT_COMPLETED) {
            if (transactionContext.getSdkHandler() == null || transactionContext.getAcsHandler() == null) {
                storeChallengeData(message);
            }
            currentView = createUiView(message);
            challengeActivity.showChallengeView(currentView);
        } else {
            Intent intent = new Intent("challengesFinished");
            // Any final status other than AUTHENTICATED, null included, is reported as
            // NOT_AUTHENTICATED.
            TransactionResult result = message.getTransactionStatus() == TransactionStatus.AUTHENTICATED ?
                    TransactionResult.AUTHENTICATED : TransactionResult.NOT_AUTHENTICATED;
            intent.putExtra("result", result.toString());
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            if (challengeActivity != null) {
                challengeActivity.finish();
            }
        }
    }

    /**
     * TEXT, SINGLE_SELECT, MULTI_SELECT and OOB each get their own fragment; every other type,
     * HTML or null included, falls through to ChallengeHost.
     */
    private ChallengeFragment createUiView(ChallengeResponse message) {
        UIType uiType = message.getUiType();
        ChallengeFragment uiView;
        if (uiType == UIType.TEXT) {
            uiView = new TextChallengeFragment();
        } else if (uiType == UIType.SINGLE_SELECT) {
            uiView = new SingleSelectFragment();
        } else if (uiType == UIType.MULTI_SELECT) {
            uiView = new MultiSelectFragment();
        } else if (uiType == UIType.OOB) {
            uiView = new OutOfBandFragment();
        } else {
            uiView = new ChallengeHost();
        }
        return uiView;
    }

    /**
     * Does nothing without an SDK request id or a message extension. SCA data that is absent
     * or blocked is never stored.
     */
    final void saveScaData(ChallengeResponse message) {
        if (!TextUtils.isEmpty(transactionContext.getSdkRequestId()) && !TextUtils.isEmpty(message.messageExtension)) {
            // Gson needs the full generic list type, which erasure hides at runtime, so it is
            // taken from a TypeToken subclass.
            Type listType = new MessageExtensionListToken(this).getType();
            Gson gson = UsdkUtils.getGson();
            List<MessageExtension> messageExtensions = gson.fromJson(message.messageExtension, listType);
            ScaData scaData = getScaDataHelper().findScaData(messageExtensions);
            if (scaData == null) {
                return;
            }
            if (getScaDataHelper().isBlocked(scaData)) {
                return;
            }
            getScaDataHelper().saveScaData(scaData);
            // Only saved data whose methods include DEVICE_COOKIE is also counted, with the
            // session's transaction id and the data's bank and ACS reference.
            if (scaData.getMethods().contains("DEVICE_COOKIE")) {
                new UsdkUsageCounter().countDeviceCookie(challengeActivity, transactionContext.getSdkTransactionId(), scaData.getBankId(), scaData.getAcsReferenceNumber());
            }
        }
    }

    private void showProgressDialog() {
        // runOnUiThread posts the task when called off the UI thread, so progressDialog may still
        // be null right after this returns.
        activity.runOnUiThread(new ProgressDialogTask(this));
    }

    /**
     * Built on first use with the challenge activity and the session's SDK request id at that
     * moment; later calls reuse it, so a changed request id is not picked up.
     */
    private ScaDataStore getScaDataHelper() {
        if (scaDataHelper == null) {
            scaDataHelper = new ScaDataStore(challengeActivity, transactionContext.getSdkRequestId());
        }
        return scaDataHelper;
    }

    /**
     * Sleeps for whatever remains of MIN_PROGRESS_DURATION after the start time: with a minimum of
     * 1000 ms and 300 ms already gone, it sleeps 700 ms. When that time has already passed, the
     * negative delay makes Thread.sleep throw IllegalArgumentException, which is swallowed, so it
     * returns at once. Either way it blocks the calling thread.
     */
    final void waitForMinimumDisplayTime() {
        try {
            Thread.sleep(getStartTime() + ChallengeActivity.MIN_PROGRESS_DURATION - System.currentTimeMillis());
        } catch (Exception ignored) {
        }
    }

    /**
     * Entry point of the launching controller: the first request goes out with the standard
     * response handler while the progress dialog is posted to the UI thread.
     */
    void startChallenge() {
        Log.d(TAG, "Challenging has been started");
        showProgressDialog();
        AsyncHelpers.executeWithCallback(ChallengeRequest.create(transactionContext), responseCallback);
    }

    void setStartTime(long startTimeInMillis) {
        startTimeMillis = startTimeInMillis;
    }

    /**
     * Sends a request flagged as having no entry; the whitelisting value is sent only when it is
     * not null. Behavioral metrics are attached only when the stored SCA data lists that method.
     */
    void submitNothing(Boolean whitelist) {
        Log.d(TAG, "User submitted nothing");
        challengeActivity.showProgress();
        ChallengeRequest request = ChallengeRequest.create(transactionContext);
        request.setChallengeNoEntry("Y");
        request.setWhitelistingDataEntry(whitelist);
        ScaData scaData = getScaDataHelper().getScaData();
        if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
            attachBehavioralMetrics(scaData, request);
        }
        AsyncHelpers.executeWithCallback(request, responseCallback);
    }

    /**
     * Checks the deadline before sending, so input that arrives late only triggers the timeout
     * broadcast.
     */
    void submitData(String data, Boolean whitelist) {
        Log.d(TAG, "User submitted data");
        if (transactionContext.getStartTime() < System.currentTimeMillis()) {
            timeoutHandler.handleTimeout();
        } else {
            challengeActivity.showProgress();
            ChallengeRequest request = ChallengeRequest.create(transactionContext);
            request.setWhitelistingDataEntry(whitelist);
            ScaData scaData = getScaDataHelper().getScaData();
            // The UI type comes from the last parsed reply; if that reply was not a challenge
            // response the cast throws, and ChallengeUiCallbacks reports a generic SDK error.
            UIType uiType = ((ChallengeResponse) challengeMessage).getUiType();
            // An out-of-band screen sends only the continue flag and ignores data; HTML input goes
            // to its own field; every other type uses the plain data entry.
            if (uiType == UIType.OOB) {
                request.setOobContinue(Boolean.TRUE);
            } else if (uiType == UIType.HTML) {
                request.setChallengeHtmlDataEntry(data);
            } else {
                request.setChallengeDataEntry(data);
            }
            if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
                attachBehavioralMetrics(scaData, request);
            }
            AsyncHelpers.executeWithCallback(request, responseCallback);
        }
    }

    /**
     * Parses again the response that onSuccess stored in the session's ACS reference number field,
     * then runs the full deadline, counter and render path on it. Any failure, a counter mismatch
     * included, becomes a generic SDK runtime error plus an error message.
     */
    void continueChallenge() {
        Log.d(TAG, "Continue challenging");
        try {
            challengeMessage = ChallengeResponse.parseResponse(
                    transactionContext.getAcsReferenceNumber(),
                    "application/jose; charset=UTF-8",
                    transactionContext);
            handleChallengeResponse((ChallengeResponse) challengeMessage);
        } catch (Exception e) {
            Log.e(TAG, "Unable to continue challenge: ", e);
            Error inError = Error.GENERIC_SDK_ERROR;
            broadcastRuntimeError(inError.getCode(), inError.getDescription());
            AsyncHelpers.executeTask(ErrorMessage2.create(transactionContext, inError, e.getMessage()));
        }
    }

    /**
     * LocalBroadcastManager.sendBroadcast returns true only when some receiver is registered for
     * the intent, so a "checkState" listener signals that the transaction is still alive. The
     * stored response is then parsed again and missing image data is filled in, but unlike
     * continueChallenge there is no counter check or rendering here.
     */
    boolean restoreChallenge() {
        Log.d(TAG, "Restore challenging");
        Intent stateRequest = new Intent("checkState");
        boolean stateAvailable = LocalBroadcastManager.getInstance(challengeActivity).sendBroadcast(stateRequest);
        if (stateAvailable) {
            try {
                challengeMessage = ChallengeResponse.parseResponse(
                        transactionContext.getAcsReferenceNumber(),
                        "application/jose; charset=UTF-8",
                        transactionContext);
                if (transactionContext.getSdkHandler() == null || transactionContext.getAcsHandler() == null) {
                    storeChallengeData((ChallengeResponse) challengeMessage);
                }
                return true;
            } catch (Exception e) {
                Log.e(TAG, "Unable to restore challenge: ", e);
                Error error = Error.GENERIC_SDK_ERROR;
                broadcastRuntimeError(error.getCode(), error.getDescription());
                AsyncHelpers.executeTask(ErrorMessage2.create(transactionContext, error, e.getMessage()));
                return false;
            }
        } else {
            // Without a listener the state is treated as lost: a transient system failure is sent
            // and the activity is told the 3DS server transaction id; no result is broadcast from
            // here.
            Error error = Error.TRANSIENT_SYSTEM_FAILURE;
            AsyncHelpers.executeTask(ErrorMessage2.create(transactionContext, error, challengeActivity.getString(R.string.msg_app_lost_state)));
            Log.e(TAG, "Transaction state has been lost so there is not ability to continue transaction.");
            challengeActivity.onTransactionStateLost(getTransactionContext().getChallengeParameters().get3DSServerTransactionID());
            return false;
        }
    }

    /**
     * Builds the request the same way as the other actions, with the resend flag set; unlike
     * submitData it makes no deadline check.
     */
    void resendChallenge() {
        Log.d(TAG, "User requested resend challenge");
        challengeActivity.showProgress();
        ChallengeRequest request = ChallengeRequest.create(transactionContext);
        request.setResendChallenge("Y");
        ScaData scaData = getScaDataHelper().getScaData();
        if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
            attachBehavioralMetrics(scaData, request);
        }
        AsyncHelpers.executeWithCallback(request, responseCallback);
    }

    /**
     * Any failure while building the request ends with a generic SDK error and nothing is sent.
     * The request goes out with a CancelChallengeCallback, so the reply is never rendered and the
     * flow ends as CANCELLED.
     */
    void cancelChallenge() {
        Log.d(TAG, "User canceled challenging");
        ChallengeRequest request;
        try {
            challengeActivity.showProgress();
            request = ChallengeRequest.create(transactionContext);
            request.setChallengeCancel(ChallengeCancelEnumeration.CANCEL_BY_CARDHOLDER.getValue());
            ScaData scaData = getScaDataHelper().getScaData();
            if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
                attachBehavioralMetrics(scaData, request);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error when user cancelled challenging: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            broadcastRuntimeError(error.getCode(), error.getDescription());
            AsyncHelpers.executeTask(ErrorMessage2.create(transactionContext, error, e.getMessage()));
            return;
        }
        AsyncHelpers.executeWithCallback(request, new CancelChallengeCallback(this));
    }

    ThreeDsSessionData getTransactionContext() {
        return transactionContext;
    }

    ChallengeFragment getCurrentView() {
        return currentView;
    }

    ChallengeResponse getChallengeMessage() {
        return (ChallengeResponse) challengeMessage;
    }

    ChallengeFragment.ViewCallbacks getUiCallbacks() {
        return uiCallbacks;
    }

    long getStartTime() {
        return startTimeMillis;
    }

    /**
     * Shared by both response callbacks: a timeout from the transport is reported as a runtime
     * error, not as a challenge timeout.
     */
    abstract class ResponseCallbackBase implements AsyncHelpers.ResponseCallback {
        @Override
        public void onTimeout(Exception inException) {
            timeoutHandler.handleRuntimeTimeout();
        }
    }

    /**
     * There are two timeout paths: handleRuntimeTimeout for a transport timeout, and handleTimeout
     * once the session deadline has passed. Both dismiss any progress dialog, broadcast, finish
     * the activity, and then send a TRANSACTION_TIMED_OUT error message.
     */
    class TimeoutHandler {
        private void broadcastTimeoutResult(TransactionResult result) {
            Intent intent = new Intent("challengesFinished");
            intent.putExtra("result", result.toString());
            // Only the runtime timeout carries a message and the SYSTEM_CONNECTION_FAILURE code; a
            // TIMEOUT result has the result extra alone.
            if (result == TransactionResult.RUNTIME_ERROR) {
                intent.putExtra("msg", "Timeout occurred!");
                intent.putExtra("error_code", Error.SYSTEM_CONNECTION_FAILURE.getCode());
            }
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            if (challengeActivity != null) {
                challengeActivity.finish();
            }
        }

        private void sendTimeoutError(String errorMessage) {
            AsyncHelpers.executeTask(ErrorMessage2.create(transactionContext, Error.TRANSACTION_TIMED_OUT, errorMessage));
        }

        private void dismissProgressDialog() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        public void handleRuntimeTimeout() {
            dismissProgressDialog();
            broadcastTimeoutResult(TransactionResult.RUNTIME_ERROR);
            sendTimeoutError("Timeout occurred!");
        }

        public void handleTimeout() {
            dismissProgressDialog();
            broadcastTimeoutResult(TransactionResult.TIMEOUT);
            sendTimeoutError(Error.TRANSACTION_TIMED_OUT.getDescription());
        }
    }

    class ChallengeResponseHandler extends ResponseCallbackBase {
        /**
         * Exposes the outer controller to ResumeChallengeTask, which lives outside this class.
         */
        final ChallengeController controller = ChallengeController.this;

        /**
         * Polls once a second while the app is in the background. Each ResumeChallengeTask run
         * either launches the activity or calls this again, until the deadline passes and the
         * timeout path ends the loop.
         */
        final void checkTimeoutOrWait() {
            if (transactionContext.getStartTime() < System.currentTimeMillis()) {
                Log.d(TAG, "Challenge timed out");
                timeoutHandler.handleTimeout();
            } else {
                Log.d(TAG, "Waiting while app will be returned to foreground");
                new Handler(Looper.getMainLooper()).postDelayed(new ResumeChallengeTask(this), 1000);
            }
        }

        /**
         * Decides whether a validation failure is also reported back as an error message. It never
         * is for an ERROR message, nor for a 2.2.0 challenge response marked COMPLETED whose
         * status isInvalidStatusForFinalCRes rejects; every other case is reported.
         */
        private boolean isResponseAcceptable(ResponseMessage message, MessageType messageType) {
            if (messageType == MessageType.ERROR) {
                return false;
            } else if (transactionContext.getMessageVersion() == MessageVersion.V2_2_0 && messageType == MessageType.C_RES) {
                ChallengeResponse challengeMessage = (ChallengeResponse) message;
                return !(challengeMessage.getChallengeCompletionIndicator() == ChallengeCompletionIndicator.COMPLETED && TransactionStatus.isInvalidStatusForFinalCRes(challengeMessage.getTransactionStatus()));
            } else {
                return true;
            }
        }

        /**
         * Passes the session itself as an extra, so the new activity starts from the same
         * transaction data, including the stored response.
         */
        final void startChallengeActivity() {
            Log.d(TAG, "Starting challenge activity");
            Intent intent = new Intent(activity, ChallengeActivityRef.challengeActivityClass);
            intent.putExtra("transactionContext", transactionContext);
            activity.startActivity(intent);
        }

        @Override
        public void onSuccess(String response, String contentType) {
            MessageType messageType;
            try {
                // If parsing throws, challengeMessage keeps its earlier value.
                challengeMessage = ChallengeResponse.parseResponse(response, contentType, transactionContext);
                messageType = challengeMessage.getMessageType();
                ValidationResult validationResult = challengeMessage.validate(activity, transactionContext);
                // Progress is closed before the validation result is acted on; with an activity,
                // the thread then waits out the minimum display time.
                if (challengeActivity == null) {
                    progressDialog.dismiss();
                } else {
                    challengeActivity.hideProgress();
                    waitForMinimumDisplayTime();
                }
                if (validationResult.isValid()) {
                    if (messageType == MessageType.C_RES) {
                        // The raw response body is kept in the session's ACS reference number
                        // field, which continueChallenge and restoreChallenge later parse again.
                        transactionContext.setAcsReferenceNumber(response);
                        // The launching controller does not handle the response itself; it only
                        // starts the challenge activity.
                        if (challengeActivity == null) {
                            startChallengeActivity();
                            // On Android 10 and later, a launch while the app is in the background
                            // is followed by polling, and ResumeChallengeTask starts the activity
                            // again once the app is in the foreground.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (!UsdkUtils.isAppInForeground(activity.getApplicationContext())) {
                                    checkTimeoutOrWait();
                                }
                            }
                        } else {
                            handleChallengeResponse((ChallengeResponse) challengeMessage);
                        }
                    } else {
                        // A valid message that is not a challenge response is cast to an error
                        // message, and its own fields are broadcast as a protocol error.
                        handleErrorMessage((ErrorMessage) challengeMessage);
                    }
                } else {
                    // A failed validation is always broadcast, with the failing field names joined
                    // as detail; sending it on as an error message depends on
                    // isResponseAcceptable.
                    Error inError = validationResult.getError();
                    String joinedString = joinStrings(validationResult.getNames());
                    broadcastProtocolError(inError.getCode(), ErrorComponent.THREE_DS_SDK, inError.getDescription(), joinedString, challengeMessage.messageType);
                    if (isResponseAcceptable(challengeMessage, messageType)) {
                        ErrorMessage2 errorMessage = ErrorMessage2.create(transactionContext, inError, joinedString);
                        if (messageType != null) {
                            errorMessage.setErrorMessageType(messageType.getValue());
                        }
                        AsyncHelpers.executeTask(errorMessage);
                    }
                }
            } catch (WrappedException | CounterMismatchException e1) {
                // Decryption wrapping failures and counter mismatches are both reported as
                // DATA_DECRYPTION_FAILURE; the message type is null only when no message has been
                // parsed yet.
                Error error = Error.DATA_DECRYPTION_FAILURE;
                broadcastProtocolError(error.getCode(), ErrorComponent.THREE_DS_SDK, error.getDescription(), e1.getMessage(), challengeMessage == null ? null : challengeMessage.messageType);
                ErrorMessage2 errorMessage = ErrorMessage2.create(transactionContext, error, e1.getMessage());
                AsyncHelpers.executeTask(errorMessage);
            } catch (CheckedException ce) {
                // A CheckedException is reported as MESSAGE_NOT_RECOGNISED, with a runtime error
                // broadcast rather than a protocol one.
                Error error = Error.MESSAGE_NOT_RECOGNISED;
                broadcastRuntimeError(error.getCode(), error.getDescription());
                ErrorMessage2 errorMessage = ErrorMessage2.create(transactionContext, error, activity.getString(R.string.msg_invalid_formatted));
                AsyncHelpers.executeTask(errorMessage);
            } catch (Exception e) {
                Error error = Error.GENERIC_SDK_ERROR;
                notifyRuntimeError(error.getCode(), error.getDescription());
                ErrorMessage2 errorMessage = ErrorMessage2.create(transactionContext, error, e.getMessage());
                AsyncHelpers.executeTask(errorMessage);
            } finally {
                // Runs after every outcome so that no progress indicator stays visible; an
                // exception while dismissing is only logged.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (challengeActivity != null) {
                        challengeActivity.hideProgress();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Error during dismissing challenge progress", e);
                }
            }
        }

        /**
         * A transport failure: IOException maps to SYSTEM_CONNECTION_FAILURE and anything else to
         * GENERIC_SDK_ERROR; both end the challenge with a runtime error.
         */
        @Override
        public void onFailure(Exception inException) {
            if (challengeActivity == null) {
                progressDialog.dismiss();
            } else {
                challengeActivity.hideProgress();
                waitForMinimumDisplayTime();
            }
            Error inError;
            if (inException instanceof IOException) {
                inError = Error.SYSTEM_CONNECTION_FAILURE;
            } else {
                inError = Error.GENERIC_SDK_ERROR;
            }
            broadcastRuntimeError(inError.getCode(), inError.getDescription());
            AsyncHelpers.executeTask(ErrorMessage2.create(transactionContext, inError, inException.getMessage()));
        }
    }
}
