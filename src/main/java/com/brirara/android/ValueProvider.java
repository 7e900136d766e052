package com.brirara.android;

/**
 * An enum constant with the string value it has on the wire.
 */
interface ValueProvider {
    /**
     * The text on the wire, which may differ from the constant's name. For example, ERROR gives
     * "Erro".
     */
    String getValue();
}
