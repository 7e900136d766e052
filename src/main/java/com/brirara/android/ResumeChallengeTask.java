/*
 * Run on the main looper once a second by checkTimeoutOrWait while a launched challenge waits in
 * the background. It acts only for the launching controller. When the app is back in the
 * foreground, it dismisses any showing progress dialog and starts the challenge activity again;
 * otherwise it checks the deadline again and schedules itself once more.
 */
package com.brirara.android;

class ResumeChallengeTask implements Runnable {
    final ChallengeController.ChallengeResponseHandler responseHandler;

    ResumeChallengeTask(ChallengeController.ChallengeResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void run() {
        if (responseHandler.controller.challengeActivity == null) {
            if (UsdkUtils.isAppInForeground(responseHandler.controller.activity.getApplicationContext())) {
                if (responseHandler.controller.progressDialog != null && responseHandler.controller.progressDialog.isShowing()) {
                    responseHandler.controller.progressDialog.dismiss();
                }
                responseHandler.startChallengeActivity();
            } else {
                responseHandler.checkTimeoutOrWait();
            }
        }
    }
}
