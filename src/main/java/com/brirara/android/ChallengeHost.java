/*
 * Hosts an HTML challenge. onCreateView loads the decoded ACS HTML into a WebView, and
 * onViewCreated starts an SMS retriever whose codes reach that WebView through
 * ChallengeCodeListener. onStop may swap in the refresh HTML, and onDetach stops the retriever.
 */
package com.brirara.android;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A Fragment class that represents the host for HTML challenges
 */
public class ChallengeHost extends ChallengeFragment {

    static final String TAG = "com.brirara.android.bc";
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_three_ds_html, container, false);

        findViews(rootView);
        applyCustomization();

        String header = texts.getDecodedAcsHtml();
        webView = rootView.findViewById(R.id.webview);
        if (Build.VERSION.SDK_INT <= 20) {
            Log.d(TAG, "Is used KitKatWebViewClient");
            webView.setWebViewClient(new ChallengeWebViewClient3(this));
        } else {
            Log.d(TAG, "Is used DefaultWebViewClient");
            webView.setWebViewClient(new ChallengeWebViewClient2(this));
        }
        // With a null base URL, WebView uses about:blank as the page's base.
        webView.loadDataWithBaseURL(null, header, "text/html", "utf-8", null);

        // The parent's onCreateView runs only after the WebView is set up, and its returned view
        // is ignored in favour of rootView.
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // controller is assigned only in onViewCreated, so it is still null if the view was never
        // created.
        if (controller != null) {
            controller.stopListening(getContext());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        String html = texts.getDecodedAcsHtmlRefresh();
        // The refresh HTML replaces the content only when it is provided and the challenge uses
        // message version 2.2.0, which defines it.
        if (html != null && challengeParams.getMessageVersion() == MessageVersion.V2_2_0) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = new SmsBroadcastReceiver(new ChallengeCodeListener(this));
        controller.startRetriever(getContext());
    }
}
