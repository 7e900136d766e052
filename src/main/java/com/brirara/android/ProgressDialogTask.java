/*
 * Runs on the UI thread to create and show the controller's progress dialog, storing it in the
 * controller so the response and timeout handlers can dismiss it.
 */
package com.brirara.android;

class ProgressDialogTask implements Runnable {
    final ChallengeController challengeController;

    ProgressDialogTask(ChallengeController controller) {
        challengeController = controller;
    }

    @Override
    public void run() {
        challengeController.progressDialog = UsdkProgressDialog.create(challengeController.activity, 0);
        challengeController.progressDialog.show();
    }
}
