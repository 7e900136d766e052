/*
 * Receives SMS retriever results for a ChallengeHost and passes a received one-time code into the
 * host's WebView; a timeout is only logged.
 */
package com.brirara.android;

import android.util.Log;

class ChallengeCodeListener implements SmsBroadcastReceiver.SmsCallback {
    final ChallengeHost fragment;

    ChallengeCodeListener(ChallengeHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
        Log.d(ChallengeHost.TAG, "Code has not been received: Time out");
    }

    @Override
    public void onCodeReceived(String code) {
        Log.d(ChallengeHost.TAG, "Code has been received");
        ((ThreeDsSdkWebView) fragment.webView).injectOneTimeCode(code);
    }
}
