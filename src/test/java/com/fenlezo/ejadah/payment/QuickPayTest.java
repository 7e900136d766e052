/*
 * Covers QuickPayActivity as a guest reaches it: a customer first creates an order owed by card,
 * preferences are cleared, and the guest screen's quick-pay button opens the screen. search types
 * an order number and runs the lookup. A found order shows its amount and swaps the search button
 * for pay, and pay hands the order to PaymentGatewayActivity with the guest flag set. Refusals
 * appear as the error on the order-number field, which error reads as "" when none is set.
 */
package com.fenlezo.ejadah.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.guest.GuestActivity;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity;
import com.fenlezo.ejadah.ui.quickpay.QuickPayActivity;
import com.fenlezo.ejadah.utils.AppPreferences;
import java.io.IOException;
import java.util.Collections;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;

/** A guest pays a service order by its number on QuickPayActivity, opened from the guest screen. */
public class QuickPayTest extends AppTestCase {
    private User user;

    /** A one-time order of AED 5040 to be paid by card, created by a customer; returns its number. */
    private int owedOrder() {
        // The user is kept in a field so a test can later act as the customer with the same token.
        user = signedInUser("sara@example.com", "Secret123");
        String token = user.getAccessToken();
        // The order needs a customer unit, so one is created first and its id is passed as the
        // unit field.
        int unitId = api().addCustomerUnit(token, null, "Home", "Marina Tower", 1, 1, "25.07", "55.14").blockingFirst().getId();
        // Creates the order through the API with a total of 5040, payment "CARD" and the user's
        // customer id, and returns the order number the server assigns.
        return api().serviceOrderCreate(token, text("0"), text("103"), text("1"), text("" + unitId), text("4800"), text("240"),
                text("5040"), text("0"), text("5040"), text("CARD"), text(""), text("true"), text("Home Cleaning"), text("1"),
                text("1"), text("2"), text("1"), text("true"), text("1"), text("2 Cleaners"), text("3"), text("West"), text(""),
                Collections.emptyList(), text("5040"), text("" + user.getCustomer().getCustomerID()), text("1"), text(""))
                .blockingFirst().getServiceOrderNo();
    }

    /** Quick pay as the guest screen opens it, with no user stored. */
    private static QuickPayActivity quickPayAsGuest() {
        // Clearing every stored value makes the screen run with no user, as a guest.
        AppPreferences.INSTANCE.clearAllData();
        GuestActivity guest = start(GuestActivity.class);
        guest.findViewById(R.id.btnGuestQuickPay).performClick();
        // Starts the quick-pay screen from the very intent the guest screen fired.
        return start(QuickPayActivity.class, nextStarted(guest));
    }

    private static void search(QuickPayActivity activity, String orderNumber) {
        ((EditText) activity.findViewById(R.id.edOrderNumber)).setText(orderNumber);
        activity.findViewById(R.id.btnPayQuickSearch).performClick();
        // idle runs the work the click posted, so the field's error is set before the caller reads
        // it.
        idle();
    }

    private static String error(QuickPayActivity activity) {
        CharSequence error = ((EditText) activity.findViewById(R.id.edOrderNumber)).getError();
        return error == null ? "" : error.toString();
    }

    @Test
    public void guestLooksUpAnOrderByNumberAndPayHandsItToTheCardPayment() {
        int order = owedOrder();
        QuickPayActivity activity = quickPayAsGuest();

        search(activity, "" + order);
        // A found order shows its amount, and the search button is hidden after that.
        waitUntil(() -> shows(activity, "AED 5040.0"));
        assertEquals(View.GONE, activity.findViewById(R.id.btnPayQuickSearch).getVisibility());

        activity.findViewById(R.id.btnPayQuickPay).performClick();
        Intent card = waitForStarted(activity);
        assertEquals(PaymentGatewayActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(order, card.getIntExtra(PaymentGatewayActivity.SERVICE_ORDER_NUMBER_EXTRA, 0));
        // The guest flag tells the card payment screen that no user is signed in.
        assertTrue(card.getBooleanExtra(PaymentGatewayActivity.SERVICE_ORDER_GUEST_USER_EXTRA, false));
    }

    @Test
    public void anEmptyOrUnknownOrderNumberIsRefusedOnTheField() {
        owedOrder();
        QuickPayActivity activity = quickPayAsGuest();
        View pay = activity.findViewById(R.id.btnPayQuickPay);

        search(activity, "");
        assertEquals("Please enter the Service Order Number", error(activity));
        // Eleven digits exceed an Int's range, so the number is refused as not valid rather than
        // looked up.
        search(activity, "12345678901"); // more digits than an Int holds
        assertEquals("Service order number is not valid!", error(activity));

        search(activity, "999999");
        // the error text stands from the step before: the answer has come once search is enabled again
        waitUntil(() -> activity.findViewById(R.id.btnPayQuickSearch).isEnabled());
        // The error shown is the same text as for the number that was too long, so the test waits
        // for the lookup to finish before trusting it.
        assertEquals("Service order number is not valid!", error(activity));
        assertEquals(View.GONE, pay.getVisibility());
        assertFalse(shows(activity, "AED"));
    }

    @Test
    public void payIsRefusedWhenTheOrderWasPaidAfterItsLookUp() throws IOException {
        int order = owedOrder();
        QuickPayActivity activity = quickPayAsGuest();
        search(activity, "" + order);
        waitUntil(() -> shows(activity, "AED 5040.0"));

        // meanwhile the customer pays it on the backend's payment page
        String page = api().paymentUrl(user.getAccessToken(), order, user.getCustomer().getCustomerID()).blockingFirst();
        new OkHttpClient().newCall(new Request.Builder().url(page).post(new FormBody.Builder()
                .add("cardNumber", "4111111111111111").add("cvv", "123").build()).build()).execute().close();

        activity.findViewById(R.id.btnPayQuickPay).performClick();
        // Pay looks the order up again, finds it paid, refuses it and puts the screen back to
        // search without starting anything.
        waitUntil(() -> error(activity).equals("Service order number is not valid!"));
        assertEquals(View.GONE, activity.findViewById(R.id.btnPayQuickPay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPayQuickSearch).getVisibility());
        assertNull(nextStarted(activity));
    }
}
