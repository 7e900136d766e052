/*
 * Handles a successful start of the SMS retriever by registering the given receiver for
 * SMS_RETRIEVED_ACTION, so the retrieved message reaches it.
 */
package com.brirara.android;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;

class RetrieverStartSuccessListener implements OnSuccessListener {

    final SmsBroadcastReceiver receiver;
    final Context context;

    RetrieverStartSuccessListener(SmsBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {

        Log.d("3DSv2SDK", "Successfully started retriever");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the call takes an export flag. The receiver is exported because the
            // broadcast comes from outside this app, and SEND_PERMISSION limits senders to holders
            // of that permission.
            context.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }

    }
}
