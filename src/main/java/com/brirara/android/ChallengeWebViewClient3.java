package com.brirara.android;

import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

class ChallengeWebViewClient3 extends ChallengeWebViewClient {
    private static final String TAG = "aa";

    ChallengeWebViewClient3(ChallengeHost challengeListener) {
        super(challengeListener);
    }

    /**
     * Overridden with an empty body, so resource loads cause no action here.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String urlLowerCase = url.toLowerCase();
        if (urlLowerCase.startsWith("https://emv3ds/challenge")) {
            dispatchUrl(url);
        } else if (urlLowerCase.startsWith("data:text/html") || urlLowerCase.startsWith("data:image/")) {
            // Data URLs are loaded by the WebView itself
            return null;
        }

        // Challenge URLs also reach this line after dispatchUrl, so they and all non-data URLs get
        // the response from skipInterceptedUrl.
        return skipInterceptedUrl(url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true below stops the WebView from loading the URL itself, so even a dispatched
        // challenge URL is never navigated to.
        if (url.toLowerCase().startsWith("https://emv3ds/challenge")) {
            dispatchUrl(url);
        } else {
            Log.d(TAG, "*************SKIPPED LOADING URL****************");
            Log.d(TAG, url);
        }
        // Every other URL is blocked
        return true;
    }
}
