/*
 * Drives each kind of ACS challenge (text, multi-select, out-of-band, HTML) end to end under
 * Robolectric. setUp starts the Gateway and stores a card for the session. Each test then sets the
 * challenge type on gateway.acs(), lets AuthenticationHandler open a ChallengeActivity, answers
 * through that screen's views and reads the AuthenticationResponse the SDK hands back. The
 * response lands in an AtomicReference that the callback shares with the await-based helpers, so
 * the call order is challenge(), then the interaction, then outcome(). The screen field keeps the
 * latest activity controller so a test can move that screen through its lifecycle.
 */
package com.brirara.android;

import static com.sylatix.gateway.android.sdk.GatewaySdkTest.await;
import static com.sylatix.gateway.android.sdk.GatewaySdkTest.initialize;
import static com.sylatix.gateway.android.sdk.GatewaySdkTest.startGateway;
import static com.sylatix.gateway.android.sdk.GatewaySdkTest.storeCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sylatix.gateway.android.sdk.AuthenticationHandler;
import com.sylatix.gateway.android.sdk.AuthenticationRecommendation;
import com.sylatix.gateway.android.sdk.AuthenticationResponse;
import com.sylatix.gateway.android.sdk.GatewayMap;
import com.sylatix.gateway.android.sdk.Session;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import standin.gateway.Acs;
import standin.gateway.Gateway;

/** Each challenge screen the ACS stand-in asks for, reached as the gateway SDK reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeTest {
    /**
     * The same id builds the Session and is later passed to Gateway.approved, so the payment check
     * looks up the session that was authenticated.
     */
    private static final String SESSION_ID = "SESSION0002B3C4D5E6F7";
    private final Session session = new Session(SESSION_ID, "150.0", "AED", "57", "7002");
    private Gateway gateway;
    private ActivityController<ChallengeActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Order matters: the gateway must be running before initialize and storeCard reach it. If
        // storeCard returns anything but a GatewayMap, setUp fails with that value as the message.
        gateway = startGateway();
        initialize();
        Object stored = storeCard(session, "5555555555554444", "321", "11", "38");
        assertTrue(String.valueOf(stored), stored instanceof GatewayMap);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the gateway started in setUp, so every test begins with a fresh one.
        gateway.close();
    }

    /** Starts the payer authentication with the given challenge; returns the challenge screen the SDK opened. */
    private ChallengeActivity challenge(Acs.Challenge type, AtomicReference<AuthenticationResponse> result) throws Exception {
        // The type must be set before authenticate, because the ACS's reply to this authentication
        // decides which challenge screen the SDK opens.
        gateway.acs().challenge(type);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The callback is a Kotlin function type called from Java, so it must return Unit.INSTANCE
        // after storing the response.
        AuthenticationHandler.INSTANCE.authenticate(activity, session, "TXN7002", response -> {
            result.set(response);
            return Unit.INSTANCE;
        });
        // Waits for whichever comes first: a started activity, meaning a challenge is shown, or a
        // response, meaning the SDK finished without a challenge. A response here fails the test
        // and carries the SDK's error as the cause.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || result.get() != null);
        if (result.get() != null) throw new AssertionError("no challenge", result.get().getError());
        // getNextStartedActivity consumes the intent that peek only looked at. Replaying it
        // through setup runs the new screen's create, start and resume.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        screen = Robolectric.buildActivity(ChallengeActivity.class, intent).setup();
        return screen.get();
    }

    /** PROCEED, or why the payment should not proceed. */
    private static String outcome(AtomicReference<AuthenticationResponse> result) throws Exception {
        await(() -> result.get() != null);
        // Reduces the response to one comparable string, for example "PROCEED", or "Challenge
        // cancelled" when the recommendation is anything else.
        return result.get().getRecommendation() == AuthenticationRecommendation.PROCEED ? "PROCEED" : result.get().getError().getMessage();
    }

    private static <T extends View> T view(ChallengeActivity challenge, int id) throws Exception {
        // Challenge views are filled in asynchronously, so the lookup is polled until the view
        // exists.
        await(() -> challenge.findViewById(id) != null);
        return challenge.findViewById(id);
    }

    @Test
    public void textChallengeFilledFromTheSmsCodeProceeds() throws Exception {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        ChallengeActivity challenge = challenge(Acs.Challenge.TEXT, result);
        EditText code = view(challenge, R.id.challenge_edit_text);
        assertEquals("We sent a code to your phone ending in 0042.", ((android.widget.TextView) challenge.findViewById(R.id.info_text)).getText().toString());

        // Robolectric has no Play services, so the SMS Retriever fails to start (SERVICE_INVALID; the SDK only logs it):
        // the fragment's own receiver is handed the retrieved SMS as the retriever would hand it.
        TextChallengeFragment screen = (TextChallengeFragment) challenge.getSupportFragmentManager().findFragmentById(R.id.challenge_container);
        screen.controller.onReceive(challenge, new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your purchase code is " + gateway.acs().code()));
        // onReceive only starts the fill-in; the field gets the ACS's code later, so the submit
        // waits for it.
        await(() -> code.getText().toString().equals(gateway.acs().code()));
        challenge.findViewById(R.id.portrait_submit_btn).performClick();

        assertEquals("PROCEED", outcome(result));
        assertTrue(challenge.isFinishing());
        // With payments approved, Gateway.approved reports whether this session's payment went
        // through after the challenge.
        Gateway.approvePayments(true);
        assertTrue(Gateway.approved(SESSION_ID));
    }

    @Test
    public void resendGivesANewCodeSoTheOldOneIsWrongAndCancelDeclines() throws Exception {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        ChallengeActivity challenge = challenge(Acs.Challenge.TEXT, result);
        EditText first = view(challenge, R.id.challenge_edit_text);
        // The code is captured before resend, so it can be typed afterwards as the now-wrong
        // answer.
        String old = gateway.acs().code();
        challenge.findViewById(R.id.portrait_resend_btn).performClick();
        // Resend both changes the ACS's code and replaces the edit text with a new view. Text
        // typed into the stale first view would never be submitted, so the wait needs both
        // conditions.
        await(() -> !old.equals(gateway.acs().code()) && challenge.findViewById(R.id.challenge_edit_text) != first);
        ((EditText) challenge.findViewById(R.id.challenge_edit_text)).setText(old);
        challenge.findViewById(R.id.portrait_submit_btn).performClick();
        // The outdated code ends the challenge with transaction status N, and the payment stays
        // unapproved even with approvals switched on.
        assertEquals("Challenge ended with transaction status N", outcome(result));
        Gateway.approvePayments(true);
        assertTrue(!Gateway.approved(SESSION_ID));

        AtomicReference<AuthenticationResponse> cancelled = new AtomicReference<>();
        // A second authentication on the same session; cancelling it declines, and the session is
        // still not approved.
        ChallengeActivity second = challenge(Acs.Challenge.TEXT, cancelled);
        view(second, R.id.challenge_edit_text);
        second.findViewById(R.id.challenge_cancel_btn).performClick();
        assertEquals("Challenge cancelled", outcome(cancelled));
        assertTrue(!Gateway.approved(SESSION_ID));
    }

    @Test
    public void anAnswerAfterTheChallengeTimeHasPassedTimesOut() throws Exception {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        ChallengeActivity challenge = challenge(Acs.Challenge.TEXT, result);
        EditText code = view(challenge, R.id.challenge_edit_text);
        // The cardholder's five minutes are up: the session's deadline is set back rather than waited for.
        challenge.challengeController.getTransactionContext().setStartTime(System.currentTimeMillis() - 1);
        code.setText(gateway.acs().code());
        challenge.findViewById(R.id.portrait_submit_btn).performClick();
        assertEquals("Challenge timed out", outcome(result));
    }

    @Test
    public void multiSelectChallengeWithBothRightChoicesProceeds() throws Exception {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        ChallengeActivity challenge = challenge(Acs.Challenge.MULTI_SELECT, result);
        View options = view(challenge, R.id.selection_container);
        // The option check boxes arrive asynchronously, so the test waits until the one tagged "3"
        // exists before reading or clicking.
        await(() -> options.findViewWithTag("3") != null);
        assertEquals("m***@example.org", ((CheckBox) options.findViewWithTag("2")).getText().toString());
        // Tags "1" and "3" are the two right choices; "2" is the masked-email option whose label
        // was checked above.
        options.findViewWithTag("1").performClick();
        options.findViewWithTag("3").performClick();
        challenge.findViewById(R.id.portrait_submit_btn).performClick();
        assertEquals("PROCEED", outcome(result));
    }

    @Test
    public void outOfBandChallengeContinuedAfterTheBankAppProceeds() throws Exception {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        ChallengeActivity challenge = challenge(Acs.Challenge.OOB, result);
        // In the out-of-band flow the continue button alone ends the challenge; no answer is
        // typed.
        view(challenge, R.id.continue_btn).performClick();
        assertEquals("PROCEED", outcome(result));
    }

    @Test
    public void htmlChallengeFormPostedWithTheCodeProceeds() throws Exception {
        AtomicReference<AuthenticationResponse> result = new AtomicReference<>();
        ChallengeActivity challenge = challenge(Acs.Challenge.HTML, result);
        WebView page = view(challenge, R.id.webview);
        // The first HTML loaded into the WebView is the ACS's challenge form.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Enter the code we sent"));
        // sent to the background, the page is replaced by the ACS's refresh HTML (a 2.2.0 element)
        screen.pause().stop();
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Welcome back"));
        // The page's form goes to https://emv3ds/challenge?code=..., which the SDK's WebViewClient catches.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://emv3ds/challenge?" + gateway.acs().answer());
        assertEquals("PROCEED", outcome(result));
    }
}
