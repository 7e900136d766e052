/*
 * Transaction statuses, each mapped to a one-letter code that getValue returns.
 */
package com.brirara.android;

enum TransactionStatus implements ValueProvider {

    AUTHENTICATED("Y"),
    NOT_AUTHENTICATED("N"),
    NOT_AUTHENTICATED_TECHNICAL_OR_OTHER_PROBLEM("U"),
    CHALLENGE_REQUESTED("C"),
    DECOUPLED_AUTHENTICATION("D"),
    REJECTED("R"),
    INFORMATIONAL_ONLY("I"),
    PROOF("A");

    private final String value;

    TransactionStatus(String value) {
        this.value = value;
    }

    static boolean isInvalidStatusForFinalCRes(TransactionStatus transactionStatus) {
        // Returns true for every status except AUTHENTICATED and NOT_AUTHENTICATED, so only "Y"
        // and "N" pass; null returns false.
        return transactionStatus == NOT_AUTHENTICATED_TECHNICAL_OR_OTHER_PROBLEM ||
                transactionStatus == CHALLENGE_REQUESTED ||
                transactionStatus == DECOUPLED_AUTHENTICATION ||
                transactionStatus == REJECTED ||
                transactionStatus == INFORMATIONAL_ONLY ||
                transactionStatus == PROOF;
    }

    @Override
    public String getValue() {
        return value;
    }
}
