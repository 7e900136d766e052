/*
 * Handles a failed start of the SMS retriever by only logging the error, so the receiver is never
 * registered and no code is read from SMS.
 */
package com.brirara.android;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class RetrieverStartFailureListener implements OnFailureListener {

    final SmsBroadcastReceiver receiver;

    RetrieverStartFailureListener(SmsBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("3DSv2SDK", "Failed to start retriever", e);
    }
}
