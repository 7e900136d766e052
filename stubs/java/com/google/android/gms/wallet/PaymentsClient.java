/*
 * Stand-in for Google Pay's PaymentsClient (play-services-wallet is not served here; Google Pay is a billing
 * service). It answers "cancelled" unless the caller (a test) hands it the payment data to answer with.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final String paymentDataJson;

    /** paymentDataJson: what the payer "chose"; null means the payer cancels. */
    public PaymentsClient(String paymentDataJson) {
        this.paymentDataJson = paymentDataJson;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        // The request is not read here; the real client builds its payment sheet from it.
        return Tasks.forResult(paymentDataJson == null ? null : new PaymentData(paymentDataJson));
    }
}
