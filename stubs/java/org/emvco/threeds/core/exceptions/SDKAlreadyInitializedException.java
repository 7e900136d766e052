// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core.exceptions;

public class SDKAlreadyInitializedException extends RuntimeException {

    public SDKAlreadyInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
