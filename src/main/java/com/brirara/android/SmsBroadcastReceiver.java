/*
 * Receives SMS Retriever broadcasts and passes an extracted one-time code, or a timeout, to its
 * callback. startRetriever starts the retriever; on success the receiver is registered through
 * RetrieverStartSuccessListener, and stopListening unregisters it.
 */
package com.brirara.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsBroadcastReceiver extends BroadcastReceiver {

    private SmsCallback callback;

    public SmsBroadcastReceiver(SmsCallback callback) {
        this.callback = callback;
    }

    /**
     * Patterns are tried in order, and the first capture of the first match wins, else the result
     * is null. For example, "Your code: 123456" fails the first three patterns and yields "123456"
     * from the colon pattern, while "G-482913 is your code" yields "482913" from the second.
     */
    private String extractCode(String messageText) {

        Pattern[] patterns = {
                Pattern.compile("Please enter (\\w+)"),
                Pattern.compile("G-(\\w+)"),
                Pattern.compile("^(\\w+) is"),
                Pattern.compile(": *(\\w+)"),
                Pattern.compile("is *(\\w+)"),
        };

        for (Pattern p : patterns) {
            Matcher matcher = p.matcher(messageText);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }

        return null;
    }

    void startRetriever(Context context) {

        SmsRetrieverClient client = SmsRetriever.getClient(context);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(
                new RetrieverStartSuccessListener(this, context)
        );
        task.addOnFailureListener(
                new RetrieverStartFailureListener(this)
        );
    }

    void stopListening(Context context){
        try {
            // Unregistering a receiver that was never registered throws, so the exception is
            // swallowed and stopListening can be called whether or not registration happened.
            context.unregisterReceiver(this);
        } catch (Exception ignore) {}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or a missing callback, are ignored; statuses other than success and
        // timeout fall through the switch with no callback.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) && callback != null) {

            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch(status.getStatusCode())
            {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String messageText = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // code is null when no pattern matches, and it is passed on as is.
                    String code = extractCode(messageText);
                    this.callback.onCodeReceived(code);
                    break;

                case CommonStatusCodes.TIMEOUT:
                    // Waiting for SMS timed out
                    this.callback.onTimeout();
                    break;
            }
        }
    }


    interface SmsCallback {
        void onTimeout();
        void onCodeReceived(String code);
    }

}
