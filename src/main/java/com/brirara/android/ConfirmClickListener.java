package com.brirara.android;

import android.view.View;

/**
 * Clicking this always cancels the challenge through the fragment's callback; it never submits an
 * answer.
 */
class ConfirmClickListener implements View.OnClickListener {

    final TextChallengeFragment challenge;

    ConfirmClickListener(TextChallengeFragment challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View view) {
        challenge.callback.onCancel();
    }
}
