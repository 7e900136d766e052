package com.brirara.android;

import android.view.View;

/**
 * Clicking this asks the ACS to resend the challenge code, the same as the confirm listener.
 */
class ResendClickListener implements View.OnClickListener {

    final TextChallengeFragment challenge;

    ResendClickListener(TextChallengeFragment challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View view) {
        challenge.listener.resendChallenge();
    }

}
