/*
 * Click handler that shows or hides a block of expandable text and switches the indicator between
 * the up and down arrow strings. Text that is GONE expands; any other visibility, including
 * INVISIBLE, collapses to GONE.
 */
package com.brirara.android;

import android.view.View;
import android.widget.TextView;

class ExpandToggleListener implements View.OnClickListener {

  final ChallengeFragment fragment;
  final TextView expandableView;
  final TextView arrowText;

  ExpandToggleListener(ChallengeFragment fragment, TextView expandableView,
      TextView arrowText) {
    this.fragment = fragment;
    this.expandableView = expandableView;
    this.arrowText = arrowText;
  }

  @Override
  public void onClick(View view) {
    if (expandableView.getVisibility() == View.GONE) {
      expandableView.setVisibility(View.VISIBLE);
      arrowText.setText(fragment.getString(R.string.up_arrow));
    } else {
      expandableView.setVisibility(View.GONE);
      arrowText.setText(fragment.getString(R.string.down_arrow));
    }
  }

}
