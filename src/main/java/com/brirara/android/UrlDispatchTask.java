/*
 * Runnable, posted to the UI thread by ChallengeWebViewClient.dispatchUrl, that submits the URI's
 * query string to the host listener.
 */
package com.brirara.android;

import android.net.Uri;

class UrlDispatchTask implements Runnable {

    final Uri uri;

    final ChallengeWebViewClient owner;

    UrlDispatchTask(ChallengeWebViewClient owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void run() {
        owner.host.listener.submitData(uri.getQuery(), null);
    }
}
