/*
 * Checks the quotation screen for a paid inspection. quotedInspection creates a card-paid plumbing
 * order a week ahead, posts the card form to the backend's payment page and confirms the order
 * with manageAppointment. It then saves the customer's loyalty points to AppPreferences, where the
 * screen reads them, and sets the order field that openQuotation and quotation use. Each test
 * picks a method with payWith, ticks the terms and presses pay. It then checks the screen's result
 * and the quotation and points read back from the API. quotedInspection must therefore run first
 * in every test.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.api.PaymentService;
import com.fenlezo.ejadah.di.modules.NetworkModule;
import com.fenlezo.ejadah.models.CustomerManageAppointment;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.QuotationMasterDtls;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity;
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationActivity;
import com.fenlezo.ejadah.ui.webview.WebViewActivity;
import com.fenlezo.ejadah.utils.AppPreferences;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServiceQuotationTest extends ServicesTestCase {
    /**
     * Set by quotedInspection and read by openQuotation and quotation.
     */
    private int order;

    private static PaymentService payments() {
        NetworkModule module = new NetworkModule(RuntimeEnvironment.getApplication());
        // Builds PaymentService from NetworkModule's providers in dependency order: interceptor,
        // cache and holder into the OkHttp client, the client into Retrofit, and Retrofit into the
        // service.
        return module.providePaymentService(module.provideRetrofit(module.provideOkHttpClient(
                module.provideLoggingInterceptor(), module.provideOkHttpCache(), module.apiServiceHolder())));
    }

    /**
     * A plumbing inspection a week ahead, paid by card on the payment page and confirmed as the app confirms it on
     * leaving the payment (Appointment/Manage): the stand-in then issues its quotation, AED 388.5 with VAT. The
     * customer holds the 105 loyalty points the inspection earned, stored as the service status screen stores them.
     */
    private void quotedInspection() throws IOException {
        CustomerUnit unit = customerWithUnit(1);
        String token = user.getAccessToken();
        Calendar day = Calendar.getInstance();
        // Same week-ahead day as the reschedule tests: 8 days when today is Sunday, otherwise 7,
        // so the visit never falls on a Sunday.
        day.add(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 8 : 7);
        String visit = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 10:00";
        String customer = "" + user.getCustomer().getCustomerID();
        order = api().serviceOrderCreate(token, text("0"), text("301"), text("1"), text("" + unit.getCustomerUnitId()),
                text("100"), text("5"), text("105"), text("0"), text("105"), text("CARD"), text(""), text("false"),
                text("Plumbing Repair"), text("1"), text("1"), text("3"), text("3"), text("false"), text("1"), text("Plumber"),
                text("1"), text("West"), text("[{\"DateTimeFromString\":\"" + visit + "\"}]"), Collections.emptyList(),
                text("105"), text(customer), text("2"), text("")).blockingFirst().getServiceOrderNo();
        // Posts the card form to the payment page with a plain OkHttpClient, outside the app. The
        // response is never read, so close() releases it.
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "Payment/Pay?serviceOrderId=" + order)
                .post(new FormBody.Builder().add("cardNumber", "4111111111111111").add("cvv", "123").build()).build()).execute().close();
        // Waits for the confirmation, so the points read on the next line include what the
        // inspection earned.
        payments().manageAppointment(token, new CustomerManageAppointment(user.getCustomer().getCustomerID())).blockingFirst();
        // The points are saved before openQuotation, because the screen reads the stored value
        // when it opens.
        AppPreferences.INSTANCE.saveLoyaltyPoints(api().getLoyaltyPoints(token).blockingFirst());
    }

    /** The quotation screen as the service status screen opens it for an inspection's quotation. */
    private ServiceQuotationActivity openQuotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceQuotationActivity.class)
                .putExtra("ServiceQuotationActivity", "" + order).putExtra("IsInspection", true);
        ServiceQuotationActivity activity = start(ServiceQuotationActivity.class, intent);
        // Waits for the amount and for the pay button to be enabled, since both arrive
        // asynchronously.
        waitUntil(() -> amount(activity).equals("AED 388.5") && activity.findViewById(R.id.btnServiceQuotationPay).isEnabled());
        return activity;
    }

    private static String amount(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtServiceQuotationAmountToPay)).getText().toString();
    }

    /** Opens the method list when it is closed, and clicks the method's row. */
    private static void payWith(Activity activity, String method) {
        RecyclerView methods = activity.findViewById(R.id.rcVServiceQuotationPaymentMethod);
        // The method field is clicked only when the list is hidden, so a list left open by an
        // earlier call is not clicked again.
        if (methods.getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.edServiceQuotationPaymentMethod).performClick();
        }
        waitUntil(() -> methods.getChildCount() > 0);
        // Each row is cast to TextView, and every row whose text matches exactly is clicked.
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (((TextView) methods.getChildAt(i)).getText().toString().equals(method)) {
                methods.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private QuotationMasterDtls quotation() {
        return api().getQuotationDetails(user.getAccessToken(), order).blockingFirst().getQuotationMasterDtls();
    }

    /** The quotation's amount, details page and call centre shown, then the quotation accepted and paid in cash. */
    @Test
    public void payAQuotationInCash() throws IOException {
        quotedInspection();
        ServiceQuotationActivity activity = openQuotation();
        waitUntil(() -> shows(activity, "please call us on 800 35 4223"));
        activity.findViewById(R.id.btnServiceQuotationDetail).performClick();
        // nextStarted returns the intent the details button started.
        Intent details = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        // The details page URL is the backend URL plus Quotation/Details with the order id as
        // ServiceOrderId.
        assertEquals(backend.url() + "Quotation/Details?ServiceOrderId=" + order, details.getStringExtra("DetailQuotationUrl"));

        payWith(activity, "Cash on delivery");
        assertEquals("Cash on delivery", ((TextView) activity.findViewById(R.id.edServiceQuotationPaymentMethod)).getText().toString());
        activity.findViewById(R.id.checkBoxServiceQuotationTerms).performClick();
        // Ticking the terms starts an activity. Its intent is taken here, so the assertNull below
        // only sees what paying starts.
        nextStarted(activity);
        activity.findViewById(R.id.btnServiceQuotationPay).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Paying in cash starts no screen; finishing with RESULT_OK is the whole outcome.
        assertNull(nextStarted(activity));
        assertEquals("Accepted", quotation().getQuotationStatus());
        // No points were applied, so the full 388.5 is recorded.
        assertEquals(388.5, quotation().getQuotationRedeemedAmount(), 0.001);
        assertEquals("493", api().getLoyaltyPoints(user.getAccessToken()).blockingFirst().getLoyaltyPoints());
    }

    /** Points: Yes takes their worth (105 points, AED 5.25) off the total, No puts it back; the card pays the rest. */
    @Test
    public void loyaltyPointsLowerTheAmountAndTheCardPaysTheRest() throws IOException {
        quotedInspection();
        ServiceQuotationActivity activity = openQuotation();
        activity.findViewById(R.id.rbServiceQuotationAmountToPayYes).performClick();
        // 105 points are worth AED 5.25 (0.05 each), so 388.5 − 5.25 = 383.25.
        assertEquals("AED 383.25", amount(activity));
        assertTrue(shows(activity, "Including VAT And Loyalty Points"));
        activity.findViewById(R.id.rbServiceQuotationAmountToPayNo).performClick();
        assertEquals("AED 388.5", amount(activity));
        // Yes is chosen again, so the card payment below uses the lowered amount.
        activity.findViewById(R.id.rbServiceQuotationAmountToPayYes).performClick();

        payWith(activity, "Credit Card");
        activity.findViewById(R.id.checkBoxServiceQuotationTerms).performClick();
        nextStarted(activity);
        activity.findViewById(R.id.btnServiceQuotationPay).performClick();
        Intent card = waitForStarted(activity);
        assertEquals(PaymentGatewayActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(order, card.getIntExtra(PaymentGatewayActivity.SERVICE_ORDER_NUMBER_EXTRA, 0));
        // The lowered amount is already on the quotation by the time the gateway screen starts.
        assertEquals(383.25, quotation().getQuotationRedeemedAmount(), 0.001);
        // All 105 points were spent, leaving "0", read back as a String.
        assertEquals("0", api().getLoyaltyPoints(user.getAccessToken()).blockingFirst().getLoyaltyPoints());
    }

    /** Without the terms accepted the pay button shows the terms error and sends nothing. */
    @Test
    public void payingNeedsTheTerms() throws IOException {
        quotedInspection();
        ServiceQuotationActivity activity = openQuotation();
        payWith(activity, "Cash on delivery");
        // The terms box was never ticked, so pressing pay must stop at the terms error.
        activity.findViewById(R.id.btnServiceQuotationPay).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtServiceQuotationErrorTerms).getVisibility());
        assertFalse(activity.isFinishing());
        // Nothing reached the backend, so the quotation is still Pending.
        assertEquals("Pending", quotation().getQuotationStatus());
    }
}
