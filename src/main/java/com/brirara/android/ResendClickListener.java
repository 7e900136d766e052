package com.brirara.android;

import android.view.View;

/**
 * Clicking this cancels the challenge, the same as the confirm listener; it requests no new code.
 */
class ResendClickListener implements View.OnClickListener {

    final TextChallengeFragment challenge;

    ResendClickListener(TextChallengeFragment challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View view) {
        challenge.callback.onCancel();
    }

}
