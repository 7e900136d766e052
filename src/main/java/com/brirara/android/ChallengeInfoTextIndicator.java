package com.brirara.android;

/**
 * The challengeInfoTextIndicator values: whether the warning icon is shown with the info text.
 */
enum ChallengeInfoTextIndicator implements ValueProvider {

    /**
     * "Y" shows the warning icon beside the info text, and "N" leaves it out.
     */
    DISPLAY("Y"),
    NO_DISPLAY("N");

    private final String value;

    ChallengeInfoTextIndicator(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
