/*
 * Checks the service status list: each order's title, status text and buttons, and which screen
 * each button starts with which extras. Orders come from the inherited contract and oneVisit
 * helpers. The inspection is paid on the backend's payment page and confirmed with
 * manageAppointment. The second test takes the quotation through to paid and hands the list the
 * quotation screen's OK result so it reloads. It then switches to a second unit with no orders to
 * check the filtering.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.api.PaymentService;
import com.fenlezo.ejadah.di.modules.NetworkModule;
import com.fenlezo.ejadah.models.CustomerManageAppointment;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutActivity;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity;
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationActivity;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;
import com.fenlezo.ejadah.ui.webview.WebViewActivity;
import java.io.IOException;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServiceStatusTest extends OrdersTestCase {

    /**
     * Reads a child's text by id. The cast means the id must belong to a TextView or a subclass,
     * such as a Button.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the child, then waits for and returns the intent of the activity it starts.
     */
    private static Intent clickIn(Activity activity, View row, int id) {
        row.findViewById(id).performClick();
        return waitForStarted(activity);
    }

    /**
     * All the customer's orders (unit 0), each with its state and the action it allows: a card order not yet
     * paid is paid on the card screen, a paid contract offers a free call-out and no other action.
     */
    @Test
    public void ordersShowTheirStateAndActions() {
        CustomerUnit unit = customerWithUnit(1);
        int contract = contract(unit, AC_CONTRACT, AC_MAINTENANCE, "COD");
        // A "CARD" order that is never paid, so its row shows PENDING PAYMENT.
        int cleaning = oneVisit(unit, 101, 1, 1, "CARD");
        ServiceStatusActivity activity = start(ServiceStatusActivity.class);

        View unpaid = row(activity, cleaning);
        assertEquals("Home Cleaning", text(unpaid, R.id.txtServiceStatusTitle));
        assertEquals("PENDING PAYMENT", text(unpaid, R.id.txtServiceStatus));
        assertEquals(View.GONE, unpaid.findViewById(R.id.btnServiceFreeCallOut).getVisibility());
        assertEquals("Pay Now", text(unpaid, R.id.btnServiceStatus));
        Intent pay = clickIn(activity, unpaid, R.id.btnServiceStatus);
        assertEquals(PaymentGatewayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(cleaning, pay.getIntExtra(PaymentGatewayActivity.SERVICE_ORDER_NUMBER_EXTRA, 0));

        View paid = row(activity, contract);
        assertEquals("AC Maintenance", text(paid, R.id.txtServiceStatusTitle));
        assertEquals("AWAITING APPOINTMENT", text(paid, R.id.txtServiceStatus));
        // The contract's status button stays in the layout with alpha 0, hidden but not GONE, so
        // only the free call-out is clicked.
        assertEquals(0f, paid.findViewById(R.id.btnServiceStatus).getAlpha(), 0f);
        Intent callOut = clickIn(activity, paid, R.id.btnServiceFreeCallOut);
        assertEquals(FreeCallOutActivity.class.getName(), callOut.getComponent().getClassName());
        assertEquals(contract, callOut.getIntExtra(FreeCallOutActivity.SERVICE_ORDER_NUMBER_EXTRA, 0));
        // The skills and zone extras carry the contract's values, as the free call-out screen
        // expects.
        assertEquals("AC Technician", callOut.getStringExtra(FreeCallOutActivity.SERVICE_APPOINTMENT_SKILLS_EXTRA));
        assertEquals("West", callOut.getStringExtra(FreeCallOutActivity.SERVICE_APPOINTMENT_ZONE_EXTRA));
    }

    /** Pays an order on the stand-in's payment page, then confirms the customer's paid orders as the app does after paying. */
    private void payByCard(int order) throws IOException {
        // Posts the card form directly, outside the app; close() releases the unread response.
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "Payment/Pay?serviceOrderId=" + order)
                .post(new FormBody.Builder().add("cardNumber", "4111111111111111").add("cvv", "123").build()).build()).execute().close();
        NetworkModule module = new NetworkModule(RuntimeEnvironment.getApplication());
        // Same construction order as in the quotation tests: interceptor, cache and holder into
        // the client, the client into Retrofit, and Retrofit into the service.
        PaymentService payments = module.providePaymentService(module.provideRetrofit(module.provideOkHttpClient(
                module.provideLoggingInterceptor(), module.provideOkHttpCache(), module.apiServiceHolder())));
        payments.manageAppointment(user.getAccessToken(), new CustomerManageAppointment(user.getCustomer().getCustomerID())).blockingFirst();
    }

    /**
     * An issued quotation opens the quotation screen (as an inspection's); once accepted and paid, its details open as a
     * web page; a unit without orders says so.
     */
    @Test
    public void quotationActionsFollowItsStateAndUnitsFilterTheOrders() throws IOException {
        CustomerUnit unit = customerWithUnit(1);
        int inspection = oneVisit(unit, 301, 3, 3, "CARD");
        // Paying and confirming the inspection is what lets its row show QUOTATION ISSUED.
        payByCard(inspection);
        // Adds a second "Office" unit with no orders; it is used at the end to check that the list
        // follows the chosen unit.
        api().addCustomerUnit(user.getAccessToken(), user.getCustomer().getCustomerID(), "Office", "Tower 2", unit.getAreaId(), 5, "25.1", "55.2")
                .blockingFirst();
        ServiceStatusActivity activity = start(ServiceStatusActivity.class);

        View issued = row(activity, inspection);
        assertEquals("QUOTATION ISSUED", text(issued, R.id.txtServiceStatus));
        assertEquals("View Quotation", text(issued, R.id.btnServiceStatus));
        Intent quotation = clickIn(activity, issued, R.id.btnServiceStatus);
        assertEquals(ServiceQuotationActivity.class.getName(), quotation.getComponent().getClassName());
        assertEquals("" + inspection, quotation.getStringExtra("ServiceQuotationActivity"));
        assertTrue(quotation.getBooleanExtra("IsInspection", false));

        // Accepts and pays the quotation through the API in cash, for the same 388.5 the quotation
        // screen shows.
        api().serviceQuotationPay(user.getAccessToken(), "" + inspection, "388.5", "COD", "", true, false,
                user.getCustomer().getCustomerID(), "388.5").blockingFirst();
        // Delivers RESULT_OK for the quotation intent, as if the quotation screen had finished,
        // which makes the list reload.
        shadowOf(activity).receiveResult(quotation, Activity.RESULT_OK, new Intent());
        // row is called again inside the lambda, so each check finds the freshly bound row instead
        // of the stale issued view.
        waitUntil(() -> "SCHEDULED".equals(text(row(activity, inspection), R.id.txtServiceStatus)));
        Intent details = clickIn(activity, row(activity, inspection), R.id.btnServiceStatus);
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(backend.url() + "Quotation/Details?ServiceOrderId=" + inspection, details.getStringExtra("DetailQuotationUrl"));

        // Choosing the Office unit filters the list. Its empty message shows, and the inspection's
        // order number is gone.
        clickRow(activity, "Office");
        waitUntil(() -> withText(activity, "No services available for this unit") != null);
        assertEquals(null, withText(activity, "Order No. " + inspection));
    }
}
