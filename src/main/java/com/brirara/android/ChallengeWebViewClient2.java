package com.brirara.android;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

final class ChallengeWebViewClient2 extends ChallengeWebViewClient3 {
    private static final String TAG = "aq";

    ChallengeWebViewClient2(ChallengeHost challengeHostInternal) {
        super(challengeHostInternal);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String lowerCaseUrl = url.toLowerCase();

        // After dispatching, the challenge URL still falls through to skipInterceptedUrl for its
        // response.
        if (lowerCaseUrl.startsWith("https://emv3ds/challenge")) {
            dispatchUrl(url);
        } else if (lowerCaseUrl.startsWith("data:text/html") || lowerCaseUrl.startsWith("data:image/")) {
            // Returning null lets the WebView load inline HTML and images itself.
            return null;
        }

        return skipInterceptedUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        if (url.toLowerCase().startsWith("https://emv3ds/challenge")) {
            dispatchUrl(url);
        } else {
            Log.d(TAG, "*************SKIPPED LOADING URL****************");
            Log.d(TAG, url);
        }

        // Returning true cancels every navigation, including dispatched challenge URLs, so the
        // WebView never leaves the current page.
        return true;
    }
}
