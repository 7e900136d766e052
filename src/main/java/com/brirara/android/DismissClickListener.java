/*
 * Dialog button listener that showDialog uses when none is given. Its click handler is empty, so
 * pressing the button only closes the dialog through AlertDialog's default behavior.
 */
package com.brirara.android;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

  final ChallengeFragment fragment;

  DismissClickListener(ChallengeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int whichButton) {
  }
}
