/*
 * Runnable that hides the activity's progress bar and clears FLAG_NOT_TOUCHABLE, undoing
 * ShowProgressTask so the window accepts touches again.
 */
package com.brirara.android;

import android.view.View;
import android.view.WindowManager;

class HideProgressTask implements Runnable {

    final ChallengeActivity activity;

    HideProgressTask(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View progress = activity.findViewById(R.id.progress_bar);
        // INVISIBLE keeps the bar's layout space.
        progress.setVisibility(View.INVISIBLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
