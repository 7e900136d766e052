package com.brirara.android;

import android.view.View;

/**
 * Clicking this asks the ACS to resend the challenge code through the fragment's callbacks; it never
 * submits an answer.
 */
class ConfirmClickListener implements View.OnClickListener {

    final TextChallengeFragment challenge;

    ConfirmClickListener(TextChallengeFragment challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View view) {
        challenge.listener.resendChallenge();
    }
}
