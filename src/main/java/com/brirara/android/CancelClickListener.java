/*
 * Click handler that cancels the current challenge through the activity's challenge controller,
 * whichever view was clicked.
 */
package com.brirara.android;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ChallengeActivity activity;

    CancelClickListener(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.challengeController.cancelChallenge();
    }
}
