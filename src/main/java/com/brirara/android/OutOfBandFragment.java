/*
 * Shows the out-of-band challenge screen, where the user confirms elsewhere and then presses
 * Continue or returns to the app. onCreateView binds the shared challenge views and styles the
 * Continue button. onStop and onResume work as a pair. Leaving the screen swaps the info text for
 * the additional-info text. On a 2.2.0 challenge, coming back with that text visible submits
 * automatically, with the same null data the button sends.
 */
package com.brirara.android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.emvco.threeds.core.ui.ButtonType;

public class OutOfBandFragment extends ChallengeFragment {
    private View challengeInfoText;

    Button continueButton;

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The shared bind and customize steps run before the Continue button is looked up and styled,
     * and the superclass call comes after them.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_ds_oob, container, false);
        challengeInfoText = view.findViewById(R.id.challenge_info_text_part);
        findViews(view);
        bindInfoLabels();
        bindTexts();
        applyCustomization();
        loadLogos(view);

        continueButton = view.findViewById(R.id.continue_btn);
        customizer.applyButtonCustomization(continueButton, ButtonType.CONTINUE);
        setTextValue(continueButton, texts.getOobContinueLabel());
        super.onCreateView(inflater, container, savedInstanceState);

        OutOfBandClickListener clickListener = new OutOfBandClickListener(this);
        continueButton.setOnClickListener(clickListener);

        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // This runs only when onStop has made addInfoText visible. That happens only after the
        // screen has been stopped once and the additional info is non-empty, so the first resume
        // does not auto-submit.
        if (MessageVersion.V2_2_0 == challengeParams.getMessageVersion() && addInfoText.getVisibility() == View.VISIBLE) {
            Boolean whitelistingAllowed = getWhitelistingChoice();
            listener.submitData(null, whitelistingAllowed);
        }
    }

    @Override public void onStop() {
        super.onStop();
        // With no additional info text, the views are left as they are, and onResume will not
        // auto-submit.
        if (!TextUtils.isEmpty(texts.getChallengeAddInfo())) {
            challengeInfoText.setVisibility(View.GONE);
            addInfoText.setVisibility(View.VISIBLE);
        }
    }
}
