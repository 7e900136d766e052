package com.sylatix.gateway.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import androidx.appcompat.app.AppCompatActivity;
import com.brirara.android.ChallengeActivity;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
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
    private static final String MERCHANT = "TESTEJADAH01", SESSION_ID = "SESSION0001A2B3C4D5E6";
    private final Session session = new Session(SESSION_ID, "150.0", "AED", "57", "7001");
    private Gateway gateway;

    /** Runs the main looper until done says so; the SDK and the gateway calls answer from other threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        gateway = Gateway.start();
        gateway.acs().trustInThisJvm();
        AuthenticationHandler.INSTANCE.getDirectoryServers().clear();
        AuthenticationHandler.INSTANCE.getDirectoryServers().add(gateway.directoryServer());

        AtomicReference<Object> initialized = new AtomicReference<>();
        GatewaySDK.initialize(RuntimeEnvironment.getApplication(), MERCHANT, "Ejadah", "https://merchant.example",
                GatewayRegion.ASIA_PACIFIC, new InitializationCallback() {
                    @Override public void onSuccess() { initialized.set(true); }
                    @Override public void onError(Throwable throwable) { initialized.set(throwable); }
                });
        await(() -> initialized.get() != null);
        assertEquals(true, initialized.get());
        assertTrue(GatewaySDK.INSTANCE.getInitialized());

        AtomicReference<Object> updated = new AtomicReference<>();
        GatewayAPI.INSTANCE.updateSession(session, new GatewayMap()
                .set("sourceOfFunds.provided.card.nameOnCard", "Sara Ali")
                .set("sourceOfFunds.provided.card.number", "4111111111111111")
                .set("sourceOfFunds.provided.card.securityCode", "123")
                .set("sourceOfFunds.provided.card.expiry.month", "05")
                .set("sourceOfFunds.provided.card.expiry.year", "39"), new GatewayCallback() {
                    @Override public void onSuccess(GatewayMap response) { updated.set(response); }
                    @Override public void onError(Throwable throwable) { updated.set(throwable); }
                });
        await(() -> updated.get() != null);
        GatewayMap response = (GatewayMap) updated.get();
        assertEquals("411111xxxxxx1111", response.get("sourceOfFunds.provided.card.number"));
        assertEquals("VISA", response.get("sourceOfFunds.provided.card.brand"));
    }

    @After
    public void tearDown() throws Exception {
        gateway.close();
    }

    private AtomicReference<AuthenticationResponse> authenticate(AppCompatActivity activity) {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        AuthenticationHandler.INSTANCE.authenticate(activity, session, "TXN7001", response -> {
            result.set(response);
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
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(Gateway.approved(SESSION_ID));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        await(() -> challenge.findViewById(com.brirara.android.R.id.radio_group) != null);
        RadioGroup options = challenge.findViewById(com.brirara.android.R.id.radio_group);
        options.findViewWithTag(gateway.acs().answer()).performClick();
        challenge.findViewById(com.brirara.android.R.id.portrait_submit_btn).performClick();

        await(() -> result.get() != null);
        assertNull(result.get().getError());
        assertEquals(AuthenticationRecommendation.PROCEED, result.get().getRecommendation());
        Gateway.approvePayments(true);
        assertTrue(Gateway.approved(SESSION_ID));
    }
}
