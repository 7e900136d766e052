/*
 * Handles a submit tap on the multi-select screen. It collects the tags of the checked boxes and
 * passes them, joined with commas, to the fragment's listener together with the whitelisting
 * choice.
 */
package com.brirara.android;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

class SelectionClickListener implements View.OnClickListener {
    final MultiSelectFragment self;

    SelectionClickListener(MultiSelectFragment self) {
        this.self = self;
    }

    @Override
    public void onClick(View v) {
        Boolean whitelisting = self.getWhitelistingChoice();
        List<String> userSelections = new ArrayList<>();
        for (CheckBox cb : self.checkBoxes) {
            if (cb.isChecked()) {
                // Tags are the select-info keys set in onCreateView, so checked keys x and z are
                // submitted as "x,z".
                userSelections.add(cb.getTag().toString());
            }
        }
        // An empty selection never calls submitData, and the whitelisting choice still goes along
        // with submitNothing.
        if (userSelections.isEmpty()) {
            // Version 2.1.0 asks for a choice instead of submitting an empty selection
            if (MessageVersion.V2_1_0 == self.challengeParams.getMessageVersion()) {
                self.showDialog(self.getString(R.string.threeds_no_choice_msg), null);
            } else {
                self.listener.submitNothing(whitelisting);
            }
        } else {
            self.listener.submitData(self.joinWithComma(userSelections), whitelisting);
        }
    }
}
