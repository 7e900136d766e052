package com.brirara.android;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Execute HTTP calls with new thread
 */
final class AsyncHelpers {
    /**
     * Log tag shared by the request tasks in this package, including GenericRequestTask.
     */
    static final String TAG = "com.brirara.android.bq";

    private AsyncHelpers() {
    }

    /**
     * Blocks the calling thread until the download task finishes; a failure inside the task
     * surfaces as ExecutionException.
     */
    static Bitmap fetchBitmap(String url) throws InterruptedException, ExecutionException {
        return (Bitmap) new ImageDownloadTask(url).execute(new Void[0]).get();
    }

    /**
     * @param challengeRequest The challenge request message that will be sent to ACS.
     * @param callback         Callback to get response from ACS.
     */
    static void executeWithCallback(ChallengeRequest challengeRequest, ResponseCallback callback) {
        // Returns at once; the ACS response is delivered only through the callback.
        new SendCReqTask(challengeRequest, callback).execute(new Void[0]);
    }

    static void executeTask(ErrorMessage2 errorMessage) {
        new SendErroTask(errorMessage).execute(new Void[0]);
    }

    /**
     * Generic POST request to given url to the given json body
     */
    static void sendGenericRequest(String url, Map<String, String> headers, JSONObject dataJson, boolean secure,
                                   ResponseCallback callback) {

        new GenericRequestTask(headers, dataJson, url, secure, callback).execute(new Void[0]);
    }

    /**
     * GenericRequestTask calls exactly one of these per request, on the main thread.
     */
    interface ResponseCallback {
        void onSuccess(String responseData, String dataContentType);

        void onTimeout(Exception e);

        void onFailure(Exception e);
    }
}
