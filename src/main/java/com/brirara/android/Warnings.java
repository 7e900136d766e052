package com.brirara.android;

import org.emvco.threeds.core.Warning.Severity;

/**
 * Device warnings, each pairing its id string with a user message resource and a severity.
 */
enum Warnings {

    SW01("SW01", R.string.threeds_device_jailbroken_warning, Severity.HIGH),
    SW02("SW02", R.string.threeds_sdk_integrity_tampered_warning, Severity.HIGH),
    SW03("SW03", R.string.threeds_emulator_used_warning, Severity.HIGH),
    /**
     * An attached debugger is the only warning below HIGH severity.
     */
    SW04("SW04", R.string.threeds_debugger_attached_warning, Severity.MEDIUM),
    SW05("SW05", R.string.threeds_os_not_supported_warning, Severity.HIGH);

    String id;

    int messageId;

    Severity severity;

    Warnings(String id, int messageId, Severity severity) {
        this.id = id;
        this.messageId = messageId;
        this.severity = severity;
    }

    /**
     * Warning identification.
     *
     * @return a string with the identification of the raised warning
     */
    public String getId() {
        return id;
    }

    /**
     * Contains the warning message that may be displayed to the user.
     *
     * @return a string resource identifier for the warning message
     */
    public int getMessageId() {
        return messageId;
    }

    /**
     * The warning's severity.
     *
     * @return the Severity enum
     */
    public Severity getSeverity() {
        return severity;
    }
}
