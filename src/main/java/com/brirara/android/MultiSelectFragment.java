/*
 * Builds the multi-select challenge screen. After the shared labels, texts, customization, logos
 * and orientation are applied, one checkbox is created for each entry of the select-info map. Both
 * submit buttons get a SelectionClickListener that reads the checkboxes back.
 */
package com.brirara.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiSelectFragment extends ChallengeFragment {
    /**
     * Filled in onCreateView in map iteration order; it stays empty when the map is null.
     */
    protected List<CheckBox> checkBoxes;

    /**
     * Joins tags with commas and no spaces, e.g. ["a", "b"] gives "a,b"; an empty list gives an
     * empty string.
     */
    String joinWithComma(List<String> tags) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = tags.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            if (iter.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_three_ds_multi_select, container, false);
        findViews(v);
        bindInfoLabels();

        applySubmitLabel(portraitSubmitButton);
        applySubmitLabel(landscapeSubmitButton);

        bindTexts();
        applyCustomization();
        loadLogos(v);
        applyOrientation(v, getResources().getConfiguration());
        LinearLayout selectionContainer = (LinearLayout) v.findViewById(R.id.selection_container);
        checkBoxes = new ArrayList<>();
        if (texts.getSelectInfoMap() != null) {
            for (Map.Entry<String, String> entry : texts.getSelectInfoMap().entrySet()) {
                CheckBox checkbox = new CheckBox(getContext());
                checkbox.setText(entry.getValue());
                // The key is stored as the tag so that SelectionClickListener submits keys, not
                // the displayed values. The id comes from the key's hash.
                checkbox.setId(Math.abs(entry.getKey().hashCode()));
                checkbox.setTag(entry.getKey());
                selectionContainer.addView(checkbox);
                checkBoxes.add(checkbox);
                customizer.applyTextCustomization(checkbox);
            }
        }
        // Called only after the checkboxes exist; its returned view is not used.
        super.onCreateView(inflater, container, savedInstanceState);
        SelectionClickListener clickListener = new SelectionClickListener(this);
        portraitSubmitButton.setOnClickListener(clickListener);
        landscapeSubmitButton.setOnClickListener(clickListener);
        return v;
    }

}
