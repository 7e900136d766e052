/*
 * Runnable that shows the progress bar, blocks touches on the whole window and stores the current
 * time as the controller's start time.
 */
package com.brirara.android;

import android.view.View;
import android.view.WindowManager;

class ShowProgressTask implements Runnable {

    final ChallengeActivity activity;

    ShowProgressTask(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View progress = activity.findViewById(R.id.progress_bar);
        progress.setVisibility(View.VISIBLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The time is taken when the bar appears, not when the task is posted.
        activity.challengeController.setStartTime(System.currentTimeMillis());
    }
}
