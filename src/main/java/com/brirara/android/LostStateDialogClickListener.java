/*
 * Dialog button listener that finishes the given LostStateActivity, whichever button index it
 * receives.
 */
package com.brirara.android;

import android.content.DialogInterface;

class LostStateDialogClickListener implements DialogInterface.OnClickListener {

    final LostStateActivity activity;

    LostStateDialogClickListener(LostStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
