/*
 * Transaction outcomes, each carrying a lower-case string that getValue returns.
 */
package com.brirara.android;

enum TransactionResult implements ValueProvider {

    AUTHENTICATED("authenticated"),
    NOT_AUTHENTICATED("not_authenticated"),
    CANCELLED("cancelled"),
    PROTOCOL_ERROR("protocol_error"),
    RUNTIME_ERROR("runtime_error"),
    TIMEOUT("timeout");

    private final String value;

    TransactionResult(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
