/*
 * Each constant pairs the one-letter wire code that getValue returns with a display name for
 * messages. The directory server shows as "DS" rather than spelled out.
 */
package com.brirara.android;

/**
 * The component that reports an error, as in the errorComponent element.
 */
enum ErrorComponent implements ValueProvider {

    THREE_DS_SDK("C", "3DS SDK"),
    THREE_DS_SERVER("S", "3DS Server"),
    DIRECTORY_SERVER("D", "DS"),
    ACS("A", "ACS");

    private final String value;
    private final String humanReadableValue;

    ErrorComponent(String value, String humanReadableValue) {
        this.value = value;
        this.humanReadableValue = humanReadableValue;
    }

    @Override
    public String getValue() {
        return value;
    }

    String getHumanReadableValue() {
        return humanReadableValue;
    }
}
