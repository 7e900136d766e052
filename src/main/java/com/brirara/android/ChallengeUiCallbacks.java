/*
 * Routes the challenge screen's resend, no-entry and data-submit actions to the controller. Any
 * exception thrown while building or sending a request is caught here and logged. It is then
 * broadcast as a generic SDK runtime error that finishes the activity, and passed on as an error
 * message carrying the exception text, so a controller failure never reaches the fragment.
 */
package com.brirara.android;

import android.util.Log;

class ChallengeUiCallbacks implements ChallengeFragment.ViewCallbacks {
    final ChallengeController challengeController;

    ChallengeUiCallbacks(ChallengeController controller) {
        challengeController = controller;
    }

    @Override
    public void resendChallenge() {
        try {
            challengeController.resendChallenge();
        } catch (Exception e) {
            Log.e(ChallengeController.TAG, "Error during resend action: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            challengeController.broadcastRuntimeError(error.getCode(), error.getDescription());
            AsyncHelpers.executeTask(ErrorMessage2.create(challengeController.transactionContext, error, e.getMessage()));
        }
    }

    @Override
    public void submitNothing(Boolean whitelist) {
        try {
            challengeController.submitNothing(whitelist);
        } catch (Exception e) {
            Log.e(ChallengeController.TAG, "Error when user submitted nothing: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            challengeController.broadcastRuntimeError(error.getCode(), error.getDescription());
            AsyncHelpers.executeTask(ErrorMessage2.create(challengeController.transactionContext, error, e.getMessage()));
        }
    }

    /**
     * Submitting data can throw before any request is sent, for example when the last reply was
     * not a challenge response; that case also ends here.
     */
    @Override
    public void submitData(String message, Boolean whitelist) {
        try {
            challengeController.submitData(message, whitelist);
        } catch (Exception e) {
            Log.e(ChallengeController.TAG, "Error when user submitted data: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            challengeController.broadcastRuntimeError(error.getCode(), error.getDescription());
            AsyncHelpers.executeTask(ErrorMessage2.create(challengeController.transactionContext, error, e.getMessage()));
        }
    }
}
