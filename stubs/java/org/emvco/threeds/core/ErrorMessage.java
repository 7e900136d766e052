// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

/**
 * No getters here; the EMVCo SDK API's ErrorMessage gives these fields back.
 */
public class ErrorMessage {

    private final String transactionID;
    private final String errorCode;
    private final String errorComponent;
    private final String errorDescription;
    private final String errorDetail;
    private final String errorMessageType;
    private final String messageVersion;

    public ErrorMessage(String transactionID, String errorCode, String errorDescription, String errorDetail) {
        this(transactionID, errorCode, null, errorDescription, errorDetail, null, null);
    }

    public ErrorMessage(String errorCode, String errorComponent, String errorDescription, String errorDetail,
                        String errorMessageType, String messageVersion) {
        this(null, errorCode, errorComponent, errorDescription, errorDetail, errorMessageType, messageVersion);
    }

    private ErrorMessage(String transactionID, String errorCode, String errorComponent, String errorDescription,
                         String errorDetail, String errorMessageType, String messageVersion) {
        this.transactionID = transactionID;
        this.errorCode = errorCode;
        this.errorComponent = errorComponent;
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
        this.errorMessageType = errorMessageType;
        this.messageVersion = messageVersion;
    }
}
