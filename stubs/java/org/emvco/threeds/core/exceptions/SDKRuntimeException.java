// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core.exceptions;

public class SDKRuntimeException extends RuntimeException {

    /**
     * Never read back here; the EMVCo SDK API offers getErrorCode.
     */
    private final String errorCode;

    public SDKRuntimeException(String message, String errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
