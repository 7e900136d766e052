/*
 * Submits the challenge fragment's current answer on click, unlike the resend listeners.
 */
package com.brirara.android;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final TextChallengeFragment challenge;

    RetryClickListener(TextChallengeFragment challenge) {
        this.challenge = challenge;
    }


    @Override
    public void onClick(View view) {
        challenge.submitAnswer();
    }
}
