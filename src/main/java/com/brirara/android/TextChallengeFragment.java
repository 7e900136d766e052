/*
 * Shows a text-entry challenge. The user types a code, or the SMS retriever supplies one through
 * its callback. The submit buttons in both orientations call submitAnswer through
 * TextSubmitClickListener, and the resend buttons use ResendClickListener. The SMS receiver is
 * started in onViewCreated and stopped in onDetach.
 */
package com.brirara.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class TextChallengeFragment extends ChallengeFragment {
    static final String TAG = "ch";

    /**
     * An empty answer on a 2.1.0 challenge shows a dialog instead of submitting. Later versions
     * submit nothing, together with the whitelisting choice. A non-empty answer hides the keyboard
     * before it is sent.
     */
    final void submitAnswer() {
        String answer = challengeEditText.getText().toString();
        Boolean whitelistingAllowed = getWhitelistingChoice();

        if (answer.isEmpty()) {
            if (MessageVersion.V2_1_0 == challengeParams.getMessageVersion()) {
                showDialog(getString(R.string.threeds_no_answer_msg), null);
            } else {
                listener.submitNothing(whitelistingAllowed);
            }
        } else {
            hideKeyboard();
            listener.submitData(answer, whitelistingAllowed);
        }
    }

    protected void hideKeyboard() {
        // Uses the edit text's window token, so challengeEditText must already be bound by
        // findViews.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(challengeEditText.getWindowToken(), 0);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_ds_text, container, false);
        // Unlike the other challenge fragments, this one calls the superclass before binding its
        // views and labels.
        super.onCreateView(inflater, container, savedInstanceState);

        findViews(view);
        bindInfoLabels();
        applyResendLabel(portraitResendButton);
        applySubmitLabel(portraitSubmitButton);
        applyResendLabel(landscapeResendButton);
        applySubmitLabel(landscapeSubmitButton);
        bindTexts();
        applyCustomization();
        loadLogos(view);
        applyOrientation(view, getResources().getConfiguration());

        landscapeSubmitButton.setOnClickListener(new TextSubmitClickListener(this));
        landscapeResendButton.setOnClickListener(new ResendClickListener(this));
        portraitSubmitButton.setOnClickListener(new TextSubmitClickListener(this));
        portraitResendButton.setOnClickListener(new ResendClickListener(this));

        return view;
    }

    /**
     * Stops the SMS listener started in onViewCreated. It checks for null in case the fragment
     * detaches before the view is created.
     */
    @Override public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.stopListening(getContext());
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback holds this fragment so that a retrieved SMS code can feed into the
        // challenge.
        controller = new SmsBroadcastReceiver(new SmsCodeCallbackImpl(this));
        controller.startRetriever(getContext());
    }
}
