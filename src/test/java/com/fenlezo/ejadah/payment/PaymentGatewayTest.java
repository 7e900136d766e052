/*
 * Pays a service order by card on the gateway screen. Each test creates a customer unit and a
 * card-paid annual order for 5040 through api(), opens PaymentGatewayActivity for that order,
 * fills the five card fields and taps Pay Now. Setup starts a Gateway, makes it the SDK's only
 * directory server and resets two SDK static flags, and teardown closes the Gateway. Results are
 * read from the screen and from the order's status on the backend. owedOrder must run before
 * orderStatus, because it sets the user and unit that orderStatus reads.
 */
package com.fenlezo.ejadah.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;
import com.sylatix.gateway.android.sdk.AuthenticationHandler;
import com.sylatix.gateway.android.sdk.GatewayAPI;
import com.sylatix.gateway.android.sdk.GatewaySDK;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import standin.gateway.Gateway;

/** Paying a service order by card on PaymentGatewayActivity, against the backend and gateway stand-ins. */
public class PaymentGatewayTest extends AppTestCase {
    /**
     * Started in each test's setup and closed in its teardown.
     */
    private Gateway gateway;
    /**
     * Set by owedOrder, then read by orderStatus for the access token.
     */
    private User user;
    /**
     * Set by owedOrder; orderStatus uses it to look up the unit's orders.
     */
    private int unitId;

    @Before
    public void startGateway() throws Exception {
        gateway = Gateway.start();
        // Clearing first leaves this test's gateway as the only directory server, so no server
        // registered by an earlier test is contacted.
        AuthenticationHandler.INSTANCE.getDirectoryServers().clear();
        AuthenticationHandler.INSTANCE.getDirectoryServers().add(gateway.directoryServer());
        // The SDK's objects outlive a test: make the screen's own initialization the one waited for.
        for (Class<?> sdk : new Class<?>[] {GatewayAPI.class, AuthenticationHandler.class}) {
            // getDeclaredField throws if the field is missing, which fails setup through the
            // declared Exception. setBoolean with a null target works only because the field is
            // static.
            Field initialized = sdk.getDeclaredField("initialized");
            initialized.setAccessible(true);
            // With the flag back at false, open has to wait for the initialization this screen
            // performs, not one left over from an earlier test.
            initialized.setBoolean(null, false);
        }
    }

    @After
    public void stopGateway() throws Exception {
        // Runs even when the test fails, so every test's setup begins with a gateway of its own.
        gateway.close();
    }

    /** An annual contract to be paid by card, as the booking screen orders it; returns its number. */
    private int owedOrder() {
        user = signedInUser("sara@example.com", "Secret123");
        String token = user.getAccessToken();
        // The unit's id is kept in the field, so orderStatus can later list this unit's orders.
        unitId = api().addCustomerUnit(token, null, "Home", "Marina Tower", 1, 1, "25.07", "55.14").blockingFirst().getId();
        // The 5040 passed here is the amount that open waits to see on screen as 5040.0 AED.
        // blockingFirst blocks until the backend's reply arrives.
        return api().serviceOrderCreate(token, text("0"), text("103"), text("1"), text("" + unitId), text("4800"), text("240"),
                text("5040"), text("0"), text("5040"), text("CARD"), text(""), text("true"), text("Home Cleaning"), text("1"),
                text("1"), text("2"), text("1"), text("true"), text("1"), text("2 Cleaners"), text("3"), text("West"), text(""),
                Collections.emptyList(), text("5040"), text("" + user.getCustomer().getCustomerID()), text("1"), text(""))
                .blockingFirst().getServiceOrderNo();
    }

    private String orderStatus() {
        // Takes the first order listed for the unit. Each test creates only one order there, so
        // this is the owed order.
        return api().getOrdersStatus(user.getAccessToken(), unitId).blockingFirst().get(0).getServiceOrderStatus();
    }

    private static PaymentGatewayActivity open(int order, boolean orderView) {
        // The order number and the order-view flag are the two extras the screen reads for the
        // order it charges.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentGatewayActivity.class)
                .putExtra(PaymentGatewayActivity.SERVICE_ORDER_NUMBER_EXTRA, order)
                .putExtra(PaymentGatewayActivity.SERVICE_ORDER_ORDER_VIEW_EXTRA, orderView);
        PaymentGatewayActivity activity = start(PaymentGatewayActivity.class, intent);
        // Waits for both the order total on screen and the SDK's initialized state, so pay runs
        // only after the order has loaded and the SDK is ready.
        waitUntil(() -> shows(activity, "5040.0 AED") && GatewaySDK.INSTANCE.getInitialized());
        return activity;
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Every field is set on each call, even to empty text, so a call replaces whatever an earlier
     * call typed. idle then lets click handling and error display finish before the caller
     * asserts.
     */
    private static void pay(Activity activity, String name, String number, String month, String year, String code) {
        field(activity, R.id.edCardNameHolder).setText(name);
        field(activity, R.id.edCardNumber).setText(number);
        field(activity, R.id.edMonthCard).setText(month);
        field(activity, R.id.edYearCard).setText(year);
        field(activity, R.id.edSecurityCode).setText(code);
        activity.findViewById(R.id.btnPayNow).performClick();
        idle();
    }

    @Test
    public void cardPaymentAuthenticatedAndApprovedShowsSuccessAndOkOpensServiceStatus() {
        int order = owedOrder();
        // Set before the screen opens, so the charge made by this payment is approved.
        Gateway.approvePayments(true);
        PaymentGatewayActivity activity = open(order, true);

        pay(activity, "Sara Ali", "4111111111111111", "05", "39", "123");
        // The success text arrives asynchronously after the gateway answers, so it is polled
        // instead of asserted right after pay.
        waitUntil(() -> shows(activity, "Service order #" + order + " has been created successfully"));
        assertEquals("Payment Received", orderStatus());

        activity.findViewById(R.id.btnOk).performClick();
        // nextStarted gives the intent the activity launched. Its component shows that OK leads to
        // the service status screen.
        assertEquals(ServiceStatusActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardFormChecksEachFieldInTurnWithItsMessage() {
        PaymentGatewayActivity activity = open(owedOrder(), false);

        // Each call corrects the field that failed in the previous call, so each assertion sees
        // the next field's error. For example, empty text gives the name-missing message, and
        // "Sar" has three letters, which gives the four-letter message.
        pay(activity, "", "", "", "", "");
        assertEquals("Please enter the name on the card", field(activity, R.id.edCardNameHolder).getError().toString());
        pay(activity, "Sar", "", "", "", "");
        assertEquals("The name on the card needs at least 4 letters", field(activity, R.id.edCardNameHolder).getError().toString());
        pay(activity, "Sara Ali", "", "", "", "");
        assertEquals("Please enter the card number", field(activity, R.id.edCardNumber).getError().toString());
        pay(activity, "Sara Ali", "4111111111111112", "05", "39", "123"); // one digit off: fails Luhn
        assertEquals("Please enter a valid card number", field(activity, R.id.edCardNumber).getError().toString());
        // Month 13 is out of range, while the other fields are valid, so only the month gets an
        // error.
        pay(activity, "Sara Ali", "4111111111111111", "13", "39", "123");
        assertEquals("Please enter a valid expiry month", field(activity, R.id.edMonthCard).getError().toString());
        pay(activity, "Sara Ali", "4111111111111111", "05", "", "123");
        assertEquals("Please enter the expiry year", field(activity, R.id.edYearCard).getError().toString());
        pay(activity, "Sara Ali", "4111111111111111", "05", "39", "12");
        assertEquals("The security code has 3 digits", field(activity, R.id.edSecurityCode).getError().toString());
        // With every field well formed but an expiry of 05/20 in the past, the screen shows a
        // message instead of a field error, and the order stays unpaid.
        pay(activity, "Sara Ali", "4111111111111111", "05", "20", "123");
        assertTrue(shows(activity, "The card has expired"));
        assertEquals("Pending Payment", orderStatus());
    }

    @Test
    public void declinedPaymentShowsTheGatewaysAnswerAndBackCallsManageAppointment() {
        PaymentGatewayActivity activity = open(owedOrder(), false);

        // a card is valid through its expiry month: this month's card reaches the gateway
        Date now = new Date();
        // The current month and two-digit year are formatted in the default time zone, giving an
        // expiry that has not yet passed. approvePayments(true) is not called in this test, and
        // the gateway's answer is the decline asserted below.
        pay(activity, "Sara Ali", "4111111111111111", new SimpleDateFormat("MM").format(now), new SimpleDateFormat("yy").format(now), "123");
        waitUntil(() -> shows(activity, "The payment could not be completed: The card payment was declined."));
        assertEquals("Pending Payment", orderStatus());

        activity.onBackPressed();
        // Closing after back is asynchronous here, so finishing is polled.
        waitUntil(activity::isFinishing);
    }
}
