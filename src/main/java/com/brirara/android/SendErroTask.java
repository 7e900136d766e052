/*
 * Posts an error message to the ACS as JSON on a background thread. It only logs the reply or any
 * exception, and nothing is passed back to the caller.
 */
package com.brirara.android;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

class SendErroTask extends AsyncTask<Void, Void, Void> {
    final ErrorMessage2 request;

    SendErroTask(ErrorMessage2 request)
    {
        this.request = request;
    }

    @Override protected Void doInBackground(Void... voids) {
        return sendErro(voids);
    }

    protected Void sendErro(Void[] aVoid)
    {
        try {
            String requestBody = request.toJsonString();
            Log.d(AsyncHelpers.TAG, "Sending Erro to ACS");
            HttpClient client = new HttpClient();
            // This content type is sent as plain JSON, unlike the JOSE content type used for
            // challenge requests.
            String content = "application/JSON; charset=UTF-8";
            HttpClient.HttpResponse response = client.postWithContentType(requestBody, request.acsUrl, content);
            String body = new String(response.body, UsdkThreeDS2ServiceImpl.utf8Charset);
            String contentType = response.contentType;
            Log.d(AsyncHelpers.TAG, TextUtils.isEmpty(contentType) ? "Received empty 'Content-Type' header from ACS" :
                "Received 'Content-Type' header from ACS: " + contentType);
            Log.d(AsyncHelpers.TAG, TextUtils.isEmpty(body) ? "Received empty response from ACS" :
                "Received response from ACS: " + body);
        } catch (Exception e) {
            Log.e(AsyncHelpers.TAG, "Error during sending Erro: ", e);
        }

        return null;
    }
}
