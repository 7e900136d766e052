/*
 * Sends an encrypted challenge request to the ACS and reports the reply to a callback.
 * doInBackground encrypts the request, POSTs it as JOSE and keeps the body, the content type and
 * any exception in fields. onPostExecute then runs on the UI thread and reads those fields to
 * choose between success, timeout and failure.
 */
package com.brirara.android;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.net.SocketTimeoutException;

class SendCReqTask extends AsyncTask<Void, Void, Void> {
    final ChallengeRequest transaction;
    final AsyncHelpers.ResponseCallback callback;

    Exception exception;
    String contentType;
    String responseBody;

    SendCReqTask(ChallengeRequest transaction, AsyncHelpers.ResponseCallback callback) {
        this.transaction = transaction;
        this.callback = callback;
    }

    @Override protected Void doInBackground(Void... voids) {
        return sendCReq(voids);
    }

    protected Void sendCReq(Void[] voids) {
        try {
            // Any exception from encryption, the POST or decoding the body is stored rather than
            // thrown, so handleResult can classify it.
            String requestBody = transaction.encryptCReq();
            Log.d(AsyncHelpers.TAG, "Sending CReq to ACS");
            HttpClient client = new HttpClient();
            String jwe = "application/jose; charset=UTF-8";
            HttpClient.HttpResponse response = client.postWithContentType(requestBody, transaction.acsUrl, jwe);
            responseBody = new String(response.body, UsdkThreeDS2ServiceImpl.utf8Charset);
            contentType = response.contentType;
            Log.d(AsyncHelpers.TAG, TextUtils.isEmpty(contentType) ? "Received empty 'Content-Type' header from ACS" :
                "Received 'Content-Type' header from ACS: " + contentType);
            Log.d(AsyncHelpers.TAG, TextUtils.isEmpty(responseBody) ? "Received empty response from ACS" :
                "Received response from ACS: " + responseBody);
        } catch (Exception e) {
            Log.e(AsyncHelpers.TAG, "Error during sending CReq: ", e);
            exception = e;
        }
        return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }

    /**
     * A SocketTimeoutException goes to onTimeout. Every other exception goes to onFailure, and
     * responseBody and contentType are delivered only when nothing was thrown.
     */
    protected void handleResult(Void aVoid) {
        if (exception == null) {
            callback.onSuccess(responseBody, contentType);
        } else if (exception instanceof SocketTimeoutException) {
            callback.onTimeout(exception);
        } else {
            callback.onFailure(exception);
        }

        super.onPostExecute(aVoid);
    }
}
