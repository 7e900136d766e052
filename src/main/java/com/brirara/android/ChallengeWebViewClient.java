package com.brirara.android;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

/**
 * Base WebViewClient of the challenge screen: forwards intercepted URLs to the challenge host
 * and answers skipped requests with an empty page.
 */
abstract class ChallengeWebViewClient extends WebViewClient {

    private static final String TAG = "aa";

    ChallengeHost host;

    ChallengeWebViewClient(ChallengeHost host) {
        this.host = host;
    }

    void dispatchUrl(String url) {
        Uri uri = Uri.parse(url);
        // Submission goes through the UI thread because the host activity and controller are
        // driven from it.
        host.getActivity().runOnUiThread(new UrlDispatchTask(this, uri));
    }

    WebResourceResponse skipInterceptedUrl(String url) {
        Log.d(TAG, "*************SKIPPED INTERCEPTED URL****************");
        Log.d(TAG, url);

        // An empty HTML body lets the WebView finish the request without loading anything.
        return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
