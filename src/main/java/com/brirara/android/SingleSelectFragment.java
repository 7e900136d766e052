/*
 * Builds the single-select challenge screen. It adds one radio button to the group for each entry
 * of the select-info map and connects both the portrait and landscape submit buttons to
 * SingleSelectClickListener. That listener reads the checked button's tag to find which key to
 * submit.
 */
package com.brirara.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

public class SingleSelectFragment extends ChallengeFragment
{
    protected RadioGroup radioGroup;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_three_ds_single_select, container, false);

        findViews(view);
        bindInfoLabels();
        applySubmitLabel(portraitSubmitButton);
        applySubmitLabel(landscapeSubmitButton);
        bindTexts();
        applyCustomization();
        loadLogos(view);
        applyOrientation(view, getResources().getConfiguration());

        radioGroup = view.findViewById(R.id.radio_group);

        if (texts.getSelectInfoMap() != null) {
            for (Map.Entry<String, String> entry : texts.getSelectInfoMap().entrySet()) {
                RadioButton radioBtn = new RadioButton(getContext());
                radioBtn.setText(entry.getValue());
                // The ID comes from the key's hash so that the radio group can track the checked
                // button. For example, key "1" hashes to 49. The raw key goes into the tag for
                // submission.
                radioBtn.setId(Math.abs(entry.getKey().hashCode()));
                radioBtn.setTag(entry.getKey());
                radioGroup.addView(radioBtn);
                customizer.applyTextCustomization(radioBtn);
            }
        }

        // The superclass call comes after the radio buttons are added and both submit buttons are
        // bound.
        super.onCreateView(inflater, container, savedInstanceState);

        SingleSelectClickListener clickListener = new SingleSelectClickListener(this);

        portraitSubmitButton.setOnClickListener(clickListener);
        landscapeSubmitButton.setOnClickListener(clickListener);

        return view;
    }
}
