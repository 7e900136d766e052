package com.brirara.android;

/**
 * Errors the SDK reports, with the three-digit protocol error code and a description. Errors of
 * the SDK itself that the protocol has no code for report 404, a permanent system failure.
 */
enum Error {

    /**
     * Codes are not unique: "101" and "404" are shared. Look errors up by constant, never by code.
     */
    MESSAGE_RECEIVED_INVALID("101", "Message received invalid"),
    MESSAGE_NOT_RECOGNISED("101", "Message not recognised"),
    VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT("101", "Valid message sent from an inappropriate component"),
    MESSAGE_VERSION_NOT_SUPPORTED("102", "Message version number not supported"),
    REQUIRED_ELEMENT_MISSING("201", "Required data element missing"),
    CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED("202", "Critical message extension not recognised"),
    INVALID_FORMAT_OF_ELEMENTS("203", "Format of one or more data elements is invalid"),
    DUPLICATE_DATA_ELEMENT("204", "Duplicate data element"),
    TRANSACTION_ID_NOT_RECOGNIZED("301", "Transaction ID not recognised"),
    DATA_DECRYPTION_FAILURE("302", "Data decryption failure"),
    TRANSACTION_TIMED_OUT("402", "Transaction timed out"),
    TRANSIENT_SYSTEM_FAILURE("403", "Transient system failure"),
    /**
     * 404 also covers the SDK's own failures that have no protocol code, such as encryption of
     * device information.
     */
    GENERIC_SDK_ERROR("404", "Generic SDK error"),
    DEVICE_INFORMATION_ENCRYPTION_FAILURE("404", "Device information could not be encrypted"),
    SYSTEM_CONNECTION_FAILURE("405", "System connection failure");

    private final String code;
    private final String description;

    Error(String code, String description) {
        this.code = code;
        this.description = description;
    }

    String getCode() {
        return code;
    }

    String getDescription() {
        return description;
    }
}
