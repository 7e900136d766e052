/*
 * Pays a card order on the payment web page shown in WebViewActivity. paymentPage creates the
 * order through api() and fetches its page URL, and open starts the activity with that URL under
 * one of three extra keys and a guest flag. payOnPage posts the card form with OkHttp, reads the
 * redirect target without following it, and passes that target to the view's WebViewClient as the
 * finished page. afterDelay then moves the main looper forward so the screen's delayed navigation
 * runs. paymentPage must run first, since it sets the user and unit that orderStatus reads.
 */
package com.fenlezo.ejadah.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.login.LogInActivity;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;
import com.fenlezo.ejadah.ui.webview.WebViewActivity;
import com.fenlezo.ejadah.utils.AppPreferences;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment web page in WebViewActivity. Robolectric's WebView loads no pages, so the test posts the page's
 * card form to the backend stand-in itself and hands the page it lands on to the WebViewClient the activity's view set.
 */
public class WebPaymentTest extends AppTestCase {
    /**
     * Set by paymentPage; orderStatus and the header check read its token.
     */
    private User user;
    /**
     * Set by paymentPage so orderStatus can list the unit's orders.
     */
    private int unitId;

    /** A one-time order of AED 5040 to be paid by card; returns the backend's payment page for it. */
    private String paymentPage() {
        user = signedInUser("sara@example.com", "Secret123");
        String token = user.getAccessToken();
        unitId = api().addCustomerUnit(token, null, "Home", "Marina Tower", 1, 1, "25.07", "55.14").blockingFirst().getId();
        int order = api().serviceOrderCreate(token, text("0"), text("103"), text("1"), text("" + unitId), text("4800"), text("240"),
                text("5040"), text("0"), text("5040"), text("CARD"), text(""), text("true"), text("Home Cleaning"), text("1"),
                text("1"), text("2"), text("1"), text("true"), text("1"), text("2 Cleaners"), text("3"), text("West"), text(""),
                Collections.emptyList(), text("5040"), text("" + user.getCustomer().getCustomerID()), text("1"), text(""))
                .blockingFirst().getServiceOrderNo();
        // The backend builds the page URL from the order number and the customer's id.
        return api().paymentUrl(token, order, user.getCustomer().getCustomerID()).blockingFirst();
    }

    private String orderStatus() {
        return api().getOrdersStatus(user.getAccessToken(), unitId).blockingFirst().get(0).getServiceOrderStatus();
    }

    /**
     * extra is the key the URL is stored under, and the tests use three of them. The title and
     * guest flag are set the same way in every test.
     */
    private static WebViewActivity open(String extra, String url, boolean guest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("WebViewTitle", "Payment").putExtra(extra, url).putExtra("isGuestUser", guest);
        return start(WebViewActivity.class, intent);
    }

    /** Submits the page's card form as the user would, and lets the web view finish the page it is sent to. */
    private static void payOnPage(WebViewActivity activity, String page, String cardNumber) throws IOException {
        Request submit = new Request.Builder().url(page)
                .post(new FormBody.Builder().add("cardNumber", cardNumber).add("cvv", "123").build()).build();
        // followRedirects(false) keeps the redirect response, so its Location header names the
        // page the form leads to. try-with-resources closes the response body. With no Location
        // header, onPageFinished receives null.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(submit).execute()) {
            WebView webView = activity.findViewById(R.id.webView);
            // The shadow returns the client the activity set on the view, so this call runs the
            // activity's own handling of the landing page.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, response.header("Location"));
        }
        // Lets the main-looper work posted by onPageFinished run before the caller checks the
        // screen.
        idle();
    }

    private static void afterDelay() {
        // Advances the main looper's clock by 1500 ms and runs the tasks due in that time.
        // Navigation scheduled any later would not show in nextStarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void paidOnThePageShowsSuccessAndOpensServiceStatus() throws IOException {
        String page = paymentPage();
        WebViewActivity activity = open("ServiceStatusPayment", page, false);
        WebView webView = activity.findViewById(R.id.webView);
        // The activity loads the URL it was given, unchanged.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // A signed-in user's token goes in an access_Token header with the page request.
        assertEquals(user.getAccessToken(), shadowOf(webView).getLastAdditionalHttpHeaders().get("access_Token"));

        payOnPage(activity, page, "4111111111111111");
        assertTrue(shows(activity, "Successful Payment!"));
        // Checking both messages shows that only the success one is visible.
        assertFalse(shows(activity, "Not Successful Payment!"));
        assertEquals("Payment Received", orderStatus());

        afterDelay();
        assertEquals(ServiceStatusActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedPaymentStaysOnThePageAndAGuestsSuccessGoesBackToLogIn() throws IOException {
        String page = paymentPage();
        WebViewActivity signedIn = open("QuotationPayUrl", page, false);
        // This card number is rejected, so the order remains Pending Payment.
        payOnPage(signedIn, page, "4111111111111112");
        assertTrue(shows(signedIn, "Not Successful Payment!"));
        afterDelay();
        // After the same delay that navigates on success, nothing was started and the activity
        // stays open.
        assertNull(nextStarted(signedIn));
        assertFalse(signedIn.isFinishing());
        assertEquals("Pending Payment", orderStatus());

        // Clearing the stored preferences removes the signed-in user, so the guest run has no
        // token to send.
        AppPreferences.INSTANCE.clearAllData();
        WebViewActivity guest = open("QuickPay", page, true);
        Map<String, String> headers = shadowOf((WebView) guest.findViewById(R.id.webView)).getLastAdditionalHttpHeaders();
        // Accepts either no header map or an empty one, so a guest's request carries no token.
        assertTrue(headers == null || headers.isEmpty());
        payOnPage(guest, page, "4111111111111111");
        afterDelay();
        Intent logIn = nextStarted(guest);
        assertEquals(LogInActivity.class.getName(), logIn.getComponent().getClassName());
        // The flags must match exactly, both set and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, logIn.getFlags());
        assertTrue(guest.isFinishing());
        assertEquals("Payment Received", orderStatus());
    }
}
