/*
 * Each of the two constants gives, through getValue, the one-letter wire form: "Y" for a completed
 * challenge and "N" otherwise.
 */
package com.brirara.android;

/**
 * The challengeCompletionInd values of a challenge response.
 */
enum ChallengeCompletionIndicator implements ValueProvider {

    COMPLETED("Y"),
    NOT_COMPLETED("N");

    private final String value;

    ChallengeCompletionIndicator(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
