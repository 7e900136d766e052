/*
 * Handles the out-of-band Continue button by submitting no answer data, only the user's
 * whitelisting choice.
 */
package com.brirara.android;

import android.view.View;

class OutOfBandClickListener implements View.OnClickListener {
    final OutOfBandFragment fragment;

    OutOfBandClickListener(OutOfBandFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        Boolean whitelistingAllowed = fragment.getWhitelistingChoice();
        fragment.listener.submitData(null, whitelistingAllowed);
    }
}
