/*
 * Routes a text-challenge submit click to submitAnswer, which reads the answer and sends it.
 */
package com.brirara.android;

import android.view.View;

class TextSubmitClickListener implements View.OnClickListener {
    final TextChallengeFragment fragment;

    TextSubmitClickListener(TextChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.submitAnswer();
    }
}
