package com.brirara.android;

import org.emvco.threeds.core.AuthCallback;

/**
 * The AuthCallback the service keeps: it passes each call on to the caller's callback that
 * authenticate set, and drops it while there is none.
 */
class CallbackDelegate implements AuthCallback {

    private AuthCallback delegate;

    void setDelegate(AuthCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void error(Object result, Exception exception) {
        // Calls before setDelegate, or after it was set to null, are dropped silently.
        if (delegate != null) {
            delegate.error(result, exception);
        }
    }
}
