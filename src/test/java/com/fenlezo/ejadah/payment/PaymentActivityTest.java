/*
 * Checks the payment-method picker. For a signed-in user the picker shows two rows in order, cash
 * on delivery and then card. Tapping the card row closes the activity with RESULT_OK and method
 * type 2 in the result intent. Rows are read as child views of the RecyclerView, so a position is
 * the index of a laid-out row.
 */
package com.fenlezo.ejadah.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.payment.PaymentActivity;
import org.junit.Test;

/** PaymentActivity, opened by an Intent to the declared activity, lists the methods and returns the one chosen. */
public class PaymentActivityTest extends AppTestCase {

    /**
     * Reads the txtPaymentMethod label of the child at that index. The index counts attached
     * views, so a row that has not been laid out gives null from getChildAt, and the cast chain
     * throws.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtPaymentMethod)).getText().toString();
    }

    @Test
    public void listsCashAndCardAndReturnsTheChosenMethod() {
        signedInUser("sara@example.com", "Secret123");
        PaymentActivity activity = start(PaymentActivity.class);
        RecyclerView methods = activity.findViewById(R.id.rcVPaymentMethod);
        // getChildCount counts only the rows attached to the list, so 2 means both methods are
        // laid out and visible.
        assertEquals(2, methods.getChildCount());
        assertEquals("Cash on delivery", row(methods, 0));
        assertEquals("Credit/Debit Card", row(methods, 1));

        // idle runs the main looper's queued work, so setResult and finish have happened before
        // the asserts below read them.
        methods.getChildAt(1).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra(PaymentActivity.PAYMENT_METHOD_TYPE_EXTRA, 0));
    }
}
