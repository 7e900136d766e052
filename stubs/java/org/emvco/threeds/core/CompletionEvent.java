// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android and of the gateway SDK's AuthenticationHandler only.
package org.emvco.threeds.core;

public class CompletionEvent {

    /**
     * No getSDKTransactionID here, unlike the EMVCo SDK API's class.
     */
    private final String sdkTransactionID;
    private final String transactionStatus;

    public CompletionEvent(String sdkTransactionID, String transactionStatus) {
        this.sdkTransactionID = sdkTransactionID;
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
