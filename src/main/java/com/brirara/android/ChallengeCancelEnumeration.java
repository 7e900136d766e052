/*
 * Has one constant, whose getValue gives "01", the wire code for a challenge that the cardholder
 * cancelled.
 */
package com.brirara.android;

/**
 * The challengeCancel values the SDK sends.
 */
enum ChallengeCancelEnumeration implements ValueProvider {

    CANCEL_BY_CARDHOLDER("01");

    private final String value;

    ChallengeCancelEnumeration(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
