/*
 * Holds a dialog helper whose only method ignores the context, message and title and calls the
 * callback's onComplete at once.
 */
package com.brirara.android;

import android.content.Context;

class ChallengeDialogs {
    /**
     * Invokes the callback directly.
     */
    void runWithCallback(Context appContext, String message, String errorTitle, final Callback callback) {
        callback.onComplete();
    }

    interface Callback {
        void onComplete();
    }
}
