package com.brirara.android;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen that hosts the challenge fragments. ChallengeController starts it with the session data
 * under "transactionContext" once the first challenge response is in; its own controller then shows
 * each challenge step, and the toolbar button cancels the challenge.
 */
public class ChallengeActivity extends LostStateActivity {

    /**
     * The shortest time the progress bar stays up, in milliseconds.
     */
    static final long MIN_PROGRESS_DURATION = 1000;

    /**
     * Built before super.onCreate so that fragments restored there find it; tests read its
     * transaction context through this field.
     */
    ChallengeController challengeController;
    Button toolbarButton;
    private TextView headerTextView;
    private final TimingsCollector timingsCollector = new TimingsCollector();

    /**
     * Times the challenge step on screen, for the behavioural metrics sent with the answer.
     */
    static final class TimingsCollector {

        /**
         * Zero until onViewShown runs, so collectTimings called before any step is shown reports
         * the whole current epoch time as viewTime.
         */
        private long viewShownAt;

        void onViewShown() {
            viewShownAt = System.currentTimeMillis();
        }

        /**
         * The metrics with the time the current step was on screen, in milliseconds, as JSON.
         */
        String collectTimings(String metrics) {
            try {
                return new JSONObject()
                        .put("metrics", metrics)
                        .put("viewTime", System.currentTimeMillis() - viewShownAt)
                        .toString();
            } catch (JSONException e) {
                // Neither key is null and neither value is a non-finite number, so put cannot
                // throw here; the checked exception is only rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session saved with the instance state is newer than the one the Intent brought.
        ThreeDsSessionData sessionData = (ThreeDsSessionData) (savedInstanceState != null
                ? savedInstanceState.getSerializable("transactionContext")
                : getIntent().getSerializableExtra("transactionContext"));
        challengeController = new ChallengeController(this, sessionData);
        // Restored fragments read the controller's response in their onCreate, so it is parsed
        // first; without it no fragment is restored.
        boolean restored = savedInstanceState != null && challengeController.restoreChallenge();
        // Runs before super.onCreate, which is where restored fragments get their views.
        sessionData.getResultHolder().applyTheme(this);
        // Passing null when the controller could not restore keeps the framework from recreating
        // fragments that would have no response to read.
        super.onCreate(restored ? savedInstanceState : null);
        // A saved state that could not be restored builds no views at all.
        if (savedInstanceState != null && !restored) {
            return;
        }
        if (sessionData.isScreenProtected()) {
            // The screen protection flag: no screenshots or recordings of the challenge.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_three_ds_challenge);
        setSupportActionBar((Toolbar) findViewById(R.id.challenge_toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        headerTextView = findViewById(R.id.challenge_header);
        toolbarButton = findViewById(R.id.challenge_cancel_btn);
        toolbarButton.setOnClickListener(new CancelClickListener(this));
        sessionData.getResultHolder().applyToolbarCustomization(this);
        // Only a fresh start asks the controller for the first step; after restoration the
        // fragment manager brings back the step that was shown.
        if (savedInstanceState == null) {
            challengeController.continueChallenge();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key onCreate reads first, so a recreated screen prefers this session
        // over the Intent extra.
        outState.putSerializable("transactionContext", challengeController.getTransactionContext());
    }

    TimingsCollector getTimingsCollector() {
        return timingsCollector;
    }

    TextView getHeaderTextView() {
        return headerTextView;
    }

    void showChallengeView(ChallengeFragment challengeView) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.challenge_container, challengeView)
                .commit();
        // The view time counts from the commit, which runs asynchronously, not from the fragment
        // being drawn.
        timingsCollector.onViewShown();
    }

    void showProgress() {
        // Callers may be off the UI thread; runOnUiThread runs the task at once when already on
        // it.
        runOnUiThread(new ShowProgressTask(this));
    }

    void hideProgress() {
        runOnUiThread(new HideProgressTask(this));
    }

    void onTransactionStateLost(String threeDsServerTransId) {
        reportLostState(threeDsServerTransId);
    }
}
