// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

/**
 * No LOW level and no getMessage or getSeverity here, unlike the EMVCo SDK API.
 */
public class Warning {

    public enum Severity {
        MEDIUM,
        HIGH
    }

    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getID() {
        return id;
    }
}
