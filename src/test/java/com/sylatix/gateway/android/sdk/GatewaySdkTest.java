package com.sylatix.gateway.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import androidx.appcompat.app.AppCompatActivity;
import com.brirara.android.ChallengeActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.emvco.threeds.core.DirectoryServer;
import org.emvco.threeds.core.ui.UiCustomization;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.gateway.Acs;
import standin.gateway.Gateway;

/** The gateway SDK as an app calls it, against the gateway, directory server and ACS stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewaySdkTest {
    /**
     * SESSION_ID is used both by session and by the Gateway.approved checks, so the approval a
     * test reads belongs to the session it paid with.
     */
    private static final String MERCHANT = "TESTEJADAH01", SESSION_ID = "SESSION0001A2B3C4D5E6";
    /**
     * JUnit makes a new test object for each test, so each test gets its own Session, but all of
     * them share SESSION_ID.
     */
    private final Session session = new Session(SESSION_ID, "150.0", "AED", "57", "7001");
    private Gateway gateway;

    /** Runs the main looper until done says so; the SDK and the gateway calls answer from other threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 30 seconds; fail throws AssertionError, which ends the loop.
        long deadline = System.currentTimeMillis() + 30_000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            // Runs the tasks queued on the main looper, including callbacks the SDK posts from its
            // own threads; without this those callbacks would never run.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the background threads time to work before the next check.
            Thread.sleep(10);
        }
    }

    /** Starts the gateway, directory server and ACS stand-ins and hands the directory server to the SDK. */
    public static Gateway startGateway() throws Exception {
        Gateway gateway = Gateway.start();
        gateway.acs().trustInThisJvm();
        // The list belongs to a singleton and outlives each test, so it is cleared first;
        // otherwise servers from an earlier test, such as the bad one added in the initialize
        // test, would stay in it.
        AuthenticationHandler.INSTANCE.getDirectoryServers().clear();
        AuthenticationHandler.INSTANCE.getDirectoryServers().add(gateway.directoryServer());
        return gateway;
    }

    /** Initializes the SDK as the app does; returns true, or the error. */
    public static Object initialize() throws InterruptedException {
        // Holds Boolean true or the Throwable, so null means no answer yet, which is what await
        // polls for.
        AtomicReference<Object> initialized = new AtomicReference<>();
        GatewaySDK.initialize(RuntimeEnvironment.getApplication(), MERCHANT, "Ejadah", "https://merchant.example",
                GatewayRegion.ASIA_PACIFIC, new InitializationCallback() {
                    @Override public void onSuccess() { initialized.set(true); }
                    @Override public void onError(Throwable throwable) { initialized.set(throwable); }
                });
        await(() -> initialized.get() != null);
        return initialized.get();
    }

    /** Stores the payer's card in the session; returns the gateway's GatewayMap, or the error. */
    public static Object storeCard(Session session, String number, String securityCode, String month, String year) throws InterruptedException {
        // Same pattern as initialize: the reference is null until the gateway answers, then holds
        // the GatewayMap or the Throwable.
        AtomicReference<Object> updated = new AtomicReference<>();
        // The keys are dotted paths inside the GatewayMap.
        GatewayAPI.INSTANCE.updateSession(session, new GatewayMap()
                .set("sourceOfFunds.provided.card.nameOnCard", "Sara Ali")
                .set("sourceOfFunds.provided.card.number", number)
                .set("sourceOfFunds.provided.card.securityCode", securityCode)
                .set("sourceOfFunds.provided.card.expiry.month", month)
                .set("sourceOfFunds.provided.card.expiry.year", year), new GatewayCallback() {
                    @Override public void onSuccess(GatewayMap response) { updated.set(response); }
                    @Override public void onError(Throwable throwable) { updated.set(throwable); }
                });
        await(() -> updated.get() != null);
        return updated.get();
    }

    @Before
    public void setUp() throws Exception {
        gateway = startGateway();
        // If initialize gave a Throwable, the assertion fails and prints it.
        assertEquals(true, initialize());
        assertTrue(GatewaySDK.INSTANCE.getInitialized());

        // The cast throws ClassCastException if the update gave an error instead of a GatewayMap.
        GatewayMap response = (GatewayMap) storeCard(session, "4111111111111111", "123", "05", "39");
        // The gateway masks the number by keeping the first six and last four digits:
        // 4111111111111111 becomes 411111, then xxxxxx, then 1111.
        assertEquals("411111xxxxxx1111", response.get("sourceOfFunds.provided.card.number"));
        assertEquals("VISA", response.get("sourceOfFunds.provided.card.brand"));
    }

    @After
    public void tearDown() throws Exception {
        gateway.close();
    }

    /**
     * Returns at once with an empty reference that the callback fills later, so callers must await
     * it.
     */
    private AtomicReference<AuthenticationResponse> authenticate(AppCompatActivity activity) {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        AuthenticationHandler.INSTANCE.authenticate(activity, session, "TXN7001", response -> {
            result.set(response);
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        return result;
    }

    @Test
    public void frictionlessAuthenticationProceedsAndOnlyAnApprovedPaymentIsApproved() throws Exception {
        AtomicReference<AuthenticationResponse> result = authenticate(Robolectric.setupActivity(AppCompatActivity.class));
        await(() -> result.get() != null);
        assertNull(result.get().getError());
        assertEquals(AuthenticationRecommendation.PROCEED, result.get().getRecommendation());

        // Authentication alone does not approve the payment: approved stays false until
        // approvePayments(true).
        assertFalse(Gateway.approved(SESSION_ID));
        Gateway.approvePayments(true);
        assertTrue(Gateway.approved(SESSION_ID));
    }

    /** A single-select challenge (the text challenge's SMS retriever cannot start here, see the report). */
    @Test
    public void singleSelectChallengeWithTheRightChoiceProceeds() throws Exception {
        gateway.acs().challenge(Acs.Challenge.SINGLE_SELECT);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AtomicReference<AuthenticationResponse> result = authenticate(activity);
        // Waits for the SDK to start its challenge screen; peek leaves the intent queued so that
        // getNextStartedActivity below can take it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // No approval while the challenge is still open.
        assertFalse(Gateway.approved(SESSION_ID));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records started activities but does not launch them, so the test builds
        // ChallengeActivity itself from the captured intent.
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        // The radio group appears only once the challenge content is shown, so the test waits for
        // it.
        await(() -> challenge.findViewById(com.brirara.android.R.id.radio_group) != null);
        RadioGroup options = challenge.findViewById(com.brirara.android.R.id.radio_group);
        options.findViewWithTag(gateway.acs().answer()).performClick();
        // Submitting the choice completes the challenge, and only then does the authenticate
        // callback fill result.
        challenge.findViewById(com.brirara.android.R.id.portrait_submit_btn).performClick();

        await(() -> result.get() != null);
        assertNull(result.get().getError());
        assertEquals(AuthenticationRecommendation.PROCEED, result.get().getRecommendation());
        Gateway.approvePayments(true);
        assertTrue(Gateway.approved(SESSION_ID));
    }

    /** The three forms of GatewaySDK.initialize: each reports success, or the error of a directory server key that is none. */
    @Test
    public void initializeReportsSuccessOrErrorThroughEachOverload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> suspended = new AtomicReference<>();
        // Calls the suspend form from Java: the function takes a Continuation and either returns
        // its result at once or returns a suspension marker and later calls resumeWith.
        Object returned = GatewaySDK.INSTANCE.initialize(app, MERCHANT, "Ejadah", "https://merchant.example", GatewayRegion.ASIA_PACIFIC,
                new UiCustomization(), new Continuation<Unit>() {
                    @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
                    @Override public void resumeWith(Object result) { suspended.set(result); }
                });
        // When it finished without suspending, resumeWith is never called, so the returned Unit is
        // stored here by hand.
        if (returned == Unit.INSTANCE) suspended.set(returned);
        await(() -> suspended.get() != null);
        // A failed resume carries a failure result rather than Unit, so the assertion fails on it.
        assertEquals(Unit.INSTANCE, suspended.get());

        AuthenticationHandler.INSTANCE.getDirectoryServers().add(new DirectoryServer("A999999998", "bad-1", "not a key",
                gateway.directoryServer().getCaCertificatePem(), "Bad DS", 0));
        AtomicReference<Object> lambda = new AtomicReference<>();
        // The function-type form: one lambda for success and one for the error, each returning
        // Unit.
        GatewaySDK.INSTANCE.initialize(app, MERCHANT, "Ejadah", "https://merchant.example", GatewayRegion.ASIA_PACIFIC,
                () -> { lambda.set(true); return Unit.INSTANCE; }, e -> { lambda.set(e); return Unit.INSTANCE; });
        await(() -> lambda.get() != null);
        // If initialize succeeded, the cast of true throws; the message check ties the error to
        // the bad key, and String.valueOf shows what arrived.
        assertTrue(String.valueOf(lambda.get()), ((Throwable) lambda.get()).getMessage().contains("not a key"));

        AtomicReference<Object> callback = new AtomicReference<>();
        // The bad server is still in the list, so this callback form must also report an error.
        GatewaySDK.initialize(app, MERCHANT, "Ejadah", "https://merchant.example", GatewayRegion.ASIA_PACIFIC, new InitializationCallback() {
            @Override public void onSuccess() { callback.set(true); }
            @Override public void onError(Throwable throwable) { callback.set(throwable); }
        });
        await(() -> callback.get() != null);
        assertTrue(callback.get() instanceof Throwable);
    }

    /** A payment screen of the library's caller: hands its activity results to GooglePayHandler. */
    public static class GooglePayActivity extends Activity {
        /**
         * One entry per callback, in order: the JSONObject, the Status, or the text "cancelled".
         */
        final List<Object> outcomes = new ArrayList<>();
        /**
         * What the last handleActivityResult call returned.
         */
        boolean handled;

        @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Returns whether the result belonged to a GooglePayHandler request; only then is one
            // of the callbacks called.
            handled = GooglePayHandler.handleActivityResult(requestCode, resultCode, data, new GooglePayCallback() {
                @Override public void onSuccess(JSONObject paymentData) { outcomes.add(paymentData); }
                @Override public void onError(Status status) { outcomes.add(status); }
                @Override public void onCancelled() { outcomes.add("cancelled"); }
            });
        }
    }

    @Test
    public void googlePayHandsOverThePayersPaymentDataOrTheirCancel() throws Exception {
        GooglePayActivity activity = Robolectric.setupActivity(GooglePayActivity.class);
        PaymentDataRequest request = PaymentDataRequest.fromJson("{\"apiVersion\": 2, \"transactionInfo\": {\"totalPrice\": \"150.00\", \"currencyCode\": \"AED\"}}");

        // This PaymentsClient answers with the JSON given here, so the payer's data carries the
        // token tok-1.
        GooglePayHandler.requestData(activity, new PaymentsClient("{\"paymentMethodData\": {\"type\": \"CARD\", \"tokenizationData\": {\"token\": \"tok-1\"}}}"), request);
        // The result reaches onActivityResult through the main looper, so the test waits for the
        // outcome.
        await(() -> activity.outcomes.size() == 1);
        assertTrue(activity.handled);
        assertEquals("tok-1", ((JSONObject) activity.outcomes.get(0)).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token"));

        // A PaymentsClient given null answers as a payer who cancelled, which adds "cancelled" as
        // the second outcome.
        GooglePayHandler.requestData(activity, new PaymentsClient(null), request);
        await(() -> activity.outcomes.size() == 2);
        assertEquals("cancelled", activity.outcomes.get(1));

        activity.onActivityResult(1, Activity.RESULT_OK, new Intent()); // another request's result is left to the caller
        assertFalse(activity.handled);
        // No callback fired for that result, so there are still two outcomes.
        assertEquals(2, activity.outcomes.size());
    }
}
