/*
 * Handles the ACS reply to a cardholder cancellation request. On a reply it tries to keep any SCA
 * data carried by a challenge response. It then closes the progress indicator after the minimum
 * display time, broadcasts a CANCELLED result and finishes the challenge activity. Parse and save
 * failures are only logged, so the outcome is CANCELLED in every case. On a transport failure it
 * shows an alert instead, and the CANCELLED broadcast happens only when the user taps its OK
 * button.
 */
package com.brirara.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class CancelChallengeCallback extends ChallengeController.ResponseCallbackBase {
    final ChallengeController challengeController;

    CancelChallengeCallback(ChallengeController controller) {
        // ResponseCallbackBase is an inner class, so its constructor needs an enclosing
        // controller; onTimeout then uses that controller's timeout handler.
        controller.super();
        challengeController = controller;
    }

    final void broadcastCancelled() {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", TransactionResult.CANCELLED.toString());
        LocalBroadcastManager.getInstance(challengeController.challengeActivity).sendBroadcast(intent);
        challengeController.challengeActivity.finish();
    }

    @Override  // ResponseCallback
    public void onSuccess(String message, String contentType) {
        ResponseMessage cResMessage = null;
        try {
            cResMessage = ResponseMessage.parseResponse(message, contentType, challengeController.transactionContext);
        } catch (Exception e) {
            Log.w(ChallengeController.TAG, "Parsing cancelation response error", e);
        }
        try {
            // A parse failure or an error reply leaves nothing to save, so only a challenge
            // response can store SCA data here.
            if (cResMessage != null && cResMessage.getMessageType() == MessageType.C_RES) {
                challengeController.saveScaData((ChallengeResponse) cResMessage);
            }
        } catch (Exception e) {
            Log.w(ChallengeController.TAG, "Error during attempt to save SCA data", e);
        }
        challengeController.challengeActivity.hideProgress();
        challengeController.waitForMinimumDisplayTime();
        broadcastCancelled();
    }

    @Override  // ResponseCallback
    public void onFailure(Exception inException) {
        challengeController.challengeActivity.hideProgress();
        // Show cancellation failure alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(challengeController.challengeActivity).setMessage(challengeController.challengeActivity.getString(R.string.threeds_failed_process_cancellation_msg));
        builder.setPositiveButton(challengeController.challengeActivity.getString(R.string.threeds_ok_label), new CancelDialogClickHandler(this));
        builder.create();
        builder.show();
    }
}
