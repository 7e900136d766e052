/*
 * Handles submission of a single-select challenge. It sends the key of the checked radio button,
 * or handles the case where nothing is chosen according to the message version.
 */
package com.brirara.android;

import android.view.View;
import android.widget.RadioButton;

class SingleSelectClickListener implements View.OnClickListener
{
    final SingleSelectFragment fragment;

    SingleSelectClickListener(SingleSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override public void onClick(View v)
    {
        // With nothing checked, the checked ID is -1, and the lookup returns null.
        RadioButton selectedRadioButton = fragment.radioGroup.findViewById(fragment.radioGroup.getCheckedRadioButtonId());
        Boolean whitelistingAllowed = fragment.getWhitelistingChoice();

        if (selectedRadioButton == null) {
            // For protocol 2.1.0, an empty choice shows a dialog and nothing is sent. Later
            // versions submit an empty answer with the whitelisting choice.
            if (MessageVersion.V2_1_0 == fragment.challengeParams.getMessageVersion()) {
                fragment.showDialog(fragment.getString(R.string.threeds_no_choice_msg), null);
            } else {
                fragment.listener.submitNothing(whitelistingAllowed);
            }
        } else {
            // The tag holds the select-info key that SingleSelectFragment assigned, so the key is
            // submitted rather than the displayed label.
            fragment.listener.submitData(selectedRadioButton.getTag().toString(), whitelistingAllowed);
        }
    }
}
