/*
 * Performs a JSON POST on an AsyncTask background thread and reports the outcome to a
 * ResponseCallback on the UI thread. doInBackground copies the caller's headers, forces the
 * Content-Type and posts through HttpClient. It then stores either the decoded body and content
 * type or the thrown exception in fields. onPostExecute hands those fields to deliverResult, which
 * calls exactly one callback method. The fields are written on the worker thread and read only
 * after it finishes.
 */
package com.brirara.android;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class GenericRequestTask extends AsyncTask<Void, Void, Void> {
    final Map headers;
    final JSONObject dataJson;
    final String url;
    final boolean secure;
    final AsyncHelpers.ResponseCallback callback;
    /**
     * A non-null value marks failure, and deliverResult checks it before it reads responseData.
     */
    Exception responseException;
    String responseData;
    String responseContentType;

    GenericRequestTask(Map headers, JSONObject dataJson, String url, boolean secure,
                       AsyncHelpers.ResponseCallback callback) {
        this.headers = headers;
        this.dataJson = dataJson;
        this.url = url;
        this.secure = secure;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            Map<String, String> map = new HashMap<>();
            map.putAll(headers);
            // Put after putAll so that this value replaces any Content-Type the caller supplied. A
            // null headers map throws at putAll and ends up in onFailure.
            map.put("Content-Type", "application/JSON; charset=UTF-8");
            Log.d(AsyncHelpers.TAG, "Sending generic request");
            HttpClient client = new HttpClient();
            // The negation of secure is passed as postRequest's last argument.
            HttpClient.HttpResponse httpResponse = client.postRequest(dataJson.toString(), url, map, !secure);
            Log.d(AsyncHelpers.TAG, "Generic request: Received transaction status: " + httpResponse.statusCode);
            responseData = new String(httpResponse.body, UsdkThreeDS2ServiceImpl.utf8Charset);
            responseContentType = httpResponse.contentType;

            Log.d(AsyncHelpers.TAG, "Success generic request: " + responseData);
            Log.d(AsyncHelpers.TAG, "Header 'Content-Type': " + responseContentType);
            if (TextUtils.isEmpty(responseContentType)) {
                Log.d(AsyncHelpers.TAG, "Generic request: Received empty 'Content-Type' header");
            } else {
                Log.d(AsyncHelpers.TAG, "Generic request: Received 'Content-Type' header: " + responseContentType);
            }

            if (TextUtils.isEmpty(responseData)) {
                Log.d(AsyncHelpers.TAG, "Generic request: Received empty response");
            } else {
                Log.d(AsyncHelpers.TAG, "Generic request: Received response: " + responseData);
            }
        } catch (Exception e) {
            // Every exception, for example one from a null dataJson, is kept so the UI thread can
            // route it.
            Log.e(AsyncHelpers.TAG, "Generic request failed: ", e);

            responseException = e;
        }
        return null;
    }

    protected void deliverResult(Void params) {
        if (responseException == null) {
            callback.onSuccess(responseData, responseContentType);
        } else if (responseException instanceof SocketTimeoutException) {
            callback.onTimeout(responseException);
        } else {
            callback.onFailure(responseException);
        }
        super.onPostExecute(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        deliverResult(result);
    }
}
