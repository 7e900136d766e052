/*
 * Turns a broadcast about a challenge outcome into at most one call on the
 * ChallengeStatusReceiver. The transaction id and message version come from the TransactionImpl.
 * The "result" extra names a TransactionResult constant. Authenticated and not-authenticated
 * outcomes become a CompletionEvent with a TransactionStatus value. Protocol errors are rebuilt
 * into an ErrorMessage, and runtime errors into a RuntimeErrorEvent. After handling any broadcast
 * other than "checkState", the receiver unregisters itself from LocalBroadcastManager, so each
 * registration handles one outcome.
 */
package com.brirara.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.emvco.threeds.core.ChallengeStatusReceiver;
import org.emvco.threeds.core.CompletionEvent;
import org.emvco.threeds.core.ErrorMessage;
import org.emvco.threeds.core.ProtocolErrorEvent;
import org.emvco.threeds.core.RuntimeErrorEvent;

class ChallengeStatusBroadcastReceiver extends BroadcastReceiver {

    final TransactionImpl transaction;
    final ChallengeStatusReceiver receiver;

    ChallengeStatusBroadcastReceiver(TransactionImpl transaction, ChallengeStatusReceiver receiver) {
        this.transaction = transaction;
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Returning here skips the unregister at the end, so the receiver stays registered and
        // still gets the real outcome later.
        if("checkState".equals(intent.getAction())) {
            return;
        }

        TransactionResult result = TransactionResult.valueOf(
                intent.getStringExtra("result"));

        if(result == TransactionResult.AUTHENTICATED) {
            receiver.completed(new CompletionEvent(transaction.transactionId,
                    TransactionStatus.AUTHENTICATED.getValue()));
        } else if(result == TransactionResult.NOT_AUTHENTICATED) {
            receiver.completed(new CompletionEvent(transaction.transactionId,
                    TransactionStatus.NOT_AUTHENTICATED.getValue()));
        } else if(result == TransactionResult.CANCELLED) {
            receiver.cancelled();
        } else if(result == TransactionResult.PROTOCOL_ERROR) {
            String errorCode = intent.getStringExtra("error_code");
            String errorComponent = intent.getStringExtra("error_component");
            String msg = intent.getStringExtra("msg");
            String detail = intent.getStringExtra("detail");
            String type = intent.getStringExtra("error_message_type");

            ErrorMessage error;
            // Version 2.1.0 builds the shorter ErrorMessage from the transaction id, code, message
            // and detail. Every other version passes the error component and message type, plus
            // the version string.
            if(MessageVersion.V2_1_0.equals(transaction.messageVersion)) {
                error = new ErrorMessage(transaction.transactionId, errorCode, msg, detail);
            } else {
                error = new ErrorMessage(errorCode, errorComponent, msg, detail, type,
                        transaction.messageVersion.getValue());
            }

            receiver.protocolError(new ProtocolErrorEvent(transaction.transactionId, error));
        } else if(result == TransactionResult.RUNTIME_ERROR) {
            String errorCode = intent.getStringExtra("error_code");
            String msg = intent.getStringExtra("msg");

            receiver.runtimeError(new RuntimeErrorEvent(errorCode, msg));
        } else if(result == TransactionResult.TIMEOUT) {
            receiver.timedout();
        }
        // Reached after every result, including one that matches no branch above.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
