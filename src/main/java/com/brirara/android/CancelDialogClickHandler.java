/*
 * Listener for the OK button of the cancellation-failure alert; tapping it still completes the
 * cancel by broadcasting a CANCELLED result and finishing the activity.
 */
package com.brirara.android;

import android.content.DialogInterface;

class CancelDialogClickHandler implements DialogInterface.OnClickListener {
    final CancelChallengeCallback cancelCallback;

    CancelDialogClickHandler(CancelChallengeCallback challengeCallback) {
        cancelCallback = challengeCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        cancelCallback.broadcastCancelled();
    }
}
