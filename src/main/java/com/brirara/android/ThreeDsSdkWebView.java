/*
 * A WebView that keeps JavaScript, content access and caching off. JavaScript is switched on only
 * for the moment needed to fill a one-time-code input.
 */
package com.brirara.android;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class ThreeDsSdkWebView extends WebView {

    public ThreeDsSdkWebView(Context context) {
        this(context, null);
    }

    public ThreeDsSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super.getSettings is required because this class's own getSettings returns null.
        super.getSettings().setJavaScriptEnabled(false);
        super.getSettings().setAllowContentAccess(false);
        super.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Sets code to WebView
     */
    void injectOneTimeCode(String oneTimeCode) {
        // The finally block turns JavaScript off again even if building or evaluating the script
        // throws.
        try {
            super.getSettings().setJavaScriptEnabled(true);
            // escape the code so it stays inside the single-quoted JavaScript string literal
            String escapedCode = oneTimeCode == null ? null : oneTimeCode.replace("\\", "\\\\")
                    .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            // Only the page's first input is filled, and only when its autocomplete attribute is
            // "one-time-code". A null code is formatted as the text null.
            String js = String.format("if (!!document.getElementsByTagName('input').item(0) " +
                    "&& document.getElementsByTagName('input').item(0).getAttribute('autocomplete') === 'one-time-code') {\n" +
                    "    document.getElementsByTagName('input').item(0).value = '%s';\n" +
                    "}", escapedCode);
            evaluateJavascript(js, null);
        } finally {
            super.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * Ignoring this call means no Java object can be exposed to page scripts.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // override to do nothing
    }

    @Override
    public WebSettings getSettings() {
        // Outside callers get null and cannot change the settings; the constructor and
        // injectOneTimeCode reach them through super.
        return null;
    }
}
