/*
 * Bridges SMS results to the text challenge screen: a received code is written into the challenge
 * input field, while a timeout is only logged and leaves the field unchanged.
 */
package com.brirara.android;

import android.util.Log;

class SmsCodeCallbackImpl implements SmsBroadcastReceiver.SmsCallback {

    final TextChallengeFragment challenge;

    SmsCodeCallbackImpl(TextChallengeFragment challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onTimeout() {
            Log.d(TextChallengeFragment.TAG, "Code has not been received: Time out");
    }

    @Override
    public void onCodeReceived(String code) {
            Log.d(TextChallengeFragment.TAG, "Code has been received");
            challenge.challengeEditText.setText(code);
    }
}
