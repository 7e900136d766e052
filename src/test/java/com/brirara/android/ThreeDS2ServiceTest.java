/*
 * Exercises the 3-D Secure SDK service under Robolectric against a Gateway started before and
 * closed after each test, which provides the directory server and the ACS's certificate authority.
 * initialized() configures that directory server, starts initialization and blocks in await until
 * the local initialization broadcast reports success; three tests begin from it. await idles the
 * main looper on every pass, so broadcasts and posted work are delivered while the test thread
 * waits. The tests check device-data encryption and ephemeral keys, the refusal of ACS content
 * signed outside that CA, authentication posts made by AuthActivity to an HTTPS MockWebServer, and
 * lost-state routing, whose once-per-process flag is reset by reflection.
 */
package com.brirara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import java.lang.reflect.Field;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.tls.HandshakeCertificates;
import java.security.interfaces.ECPrivateKey;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HeldCertificate;
import org.emvco.threeds.core.AuthCallback;
import org.emvco.threeds.core.AuthSpec;
import org.emvco.threeds.core.AuthenticationRequestParameters;
import org.emvco.threeds.core.ChallengeParameters;
import org.emvco.threeds.core.ChallengeStatusReceiver;
import org.emvco.threeds.core.CompletionEvent;
import org.emvco.threeds.core.ConfigParameters;
import org.emvco.threeds.core.DirectoryServer;
import org.emvco.threeds.core.ProtocolErrorEvent;
import org.emvco.threeds.core.RuntimeErrorEvent;
import org.emvco.threeds.core.Transaction;
import org.emvco.threeds.core.Warning;
import org.emvco.threeds.core.exceptions.InvalidInputException;
import org.emvco.threeds.core.exceptions.SDKAlreadyInitializedException;
import org.emvco.threeds.core.exceptions.SDKNotInitializedException;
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
import org.robolectric.shadows.ShadowAlertDialog;
import standin.gateway.Acs;
import standin.gateway.Gateway;

/** The 3-D Secure SDK's service, its transactions, authenticate and the lost-state report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeDS2ServiceTest {
    /**
     * Robolectric's application, the context for the SDK and for LocalBroadcastManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Gateway gateway;

    /**
     * Polls every 10 ms, idling the main looper first. waited counts only sleep time, so the limit
     * trips once it passes 30,000, on about the 3,002nd pass, and real time can run longer.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; !done.getAsBoolean(); waited += 10) {
            if (waited > 30_000) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        // A new Gateway for each test, closed in tearDown even when the test fails; it supplies
        // the directory server and the ACS used below.
        gateway = Gateway.start();
    }

    @After
    public void tearDown() throws Exception {
        gateway.close();
    }

    /** A service initialized with the stand-in directory server, as its initialization broadcast reports it. */
    private UsdkThreeDS2ServiceImpl initialized() throws Exception {
        // Only the Gateway's directory server is configured, so an id outside this config is
        // refused when a transaction is created.
        ConfigParameters config = new ConfigParameters();
        config.addDirectoryServer(gateway.directoryServer());
        AtomicReference<Intent> report = new AtomicReference<>();
        // Registered before initialize, so the asynchronous result broadcast has a receiver
        // whenever it is delivered.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { report.set(intent); }
        }, new IntentFilter(UsdkThreeDS2ServiceImpl.INTENT_INITIALIZATION_ACTION));
        UsdkThreeDS2ServiceImpl service = new UsdkThreeDS2ServiceImpl();
        service.initialize(app, config, null, new UiCustomization());
        await(() -> report.get() != null);
        // The extra defaults to false, so a report lacking it counts as a failed initialization.
        assertTrue(report.get().getBooleanExtra(UsdkThreeDS2ServiceImpl.INITIALIZATION_ACTION_EXTRA_SUCCESS, false));
        return service;
    }

    @Test
    public void initializeCollectsDeviceDataAndTransactionsEncryptItToTheDirectoryServer() throws Exception {
        UsdkThreeDS2ServiceImpl service = initialized();
        // Warning ids are collected; the list doubles as the assertion message when SW02 is
        // absent.
        List<String> warnings = service.getWarnings().stream().map(Warning::getID).collect(Collectors.toList());
        assertTrue(warnings.toString(), warnings.contains("SW02")); // the integrity check finds no app's dex under Robolectric
        assertEquals("6.5.49", service.getSDKVersion());
        assertTrue(service.getSDKProtocolVersions().contains("2.2.0"));
        // A second initialize on the same instance throws whatever its arguments are, here an
        // empty config and a null customization.
        assertThrows(SDKAlreadyInitializedException.class, () -> service.initialize(app, new ConfigParameters(), null, null));

        Transaction transaction = service.createTransaction(Acs.DS_ID, "2.2.0");
        AuthenticationRequestParameters parameters = transaction.getAuthenticationRequestParameters();
        // Device data arrives as a compact JWE whose header names the directory server's key id
        // and RSA-OAEP-256, i.e. it is encrypted to that server's RSA key.
        JWEObject deviceData = JWEObject.parse(parameters.getDeviceData());
        assertEquals(Acs.DS_KEY_ID, deviceData.getHeader().getKeyID());
        assertEquals(JWEAlgorithm.RSA_OAEP_256, deviceData.getHeader().getAlgorithm());
        // The SDK's ephemeral key is a P-256 EC JWK carrying only public parameters.
        ECKey ephemeral = ECKey.parse(parameters.getSDKEphemeralPublicKey());
        assertEquals(Curve.P_256, ephemeral.getCurve());
        assertFalse(ephemeral.isPrivate());
        assertEquals("2.2.0", parameters.getMessageVersion());

        // The progress view needs a live activity; the transaction is closed once the view is
        // showing.
        ProgressDialog progress = transaction.getProgressView(Robolectric.setupActivity(AppCompatActivity.class));
        progress.show();
        assertTrue(progress.isShowing());
        transaction.close();

        // An id absent from the config and a message version the service does not accept are both
        // refused synchronously.
        assertThrows(InvalidInputException.class, () -> service.createTransaction("A000000999", null));
        assertThrows(InvalidInputException.class, () -> service.createTransaction(Acs.DS_ID, "1.0.2"));
        // cleanup returns the service to the uninitialized state, after which getWarnings throws.
        service.cleanup(app);
        assertThrows(SDKNotInitializedException.class, service::getWarnings);
    }

    @Test
    public void initializeRefusesADirectoryServerKeyThatIsNone() {
        ConfigParameters config = new ConfigParameters();
        // The public key field holds text that is not a key, and initialize throws on it
        // synchronously.
        config.addDirectoryServer(new DirectoryServer("A999999998", "bad-1", "not a key", gateway.directoryServer().getCaCertificatePem(), "Bad DS", 0));
        assertThrows(InvalidInputException.class, () -> new UsdkThreeDS2ServiceImpl().initialize(app, config, null, new UiCustomization()));
    }

    /** ACS signed content whose signer's certificate does not lead to the directory server's CA is refused. */
    @Test
    public void doChallengeRefusesAcsContentNotSignedUnderTheDirectoryServersCa() throws Exception {
        Transaction transaction = initialized().createTransaction(Acs.DS_ID, null);
        // A self-signed certificate, so its chain cannot reach the directory server's CA.
        HeldCertificate forger = new HeldCertificate.Builder().commonName("Stand-in ACS").build();
        // The content carries a fresh ACS ephemeral key and this transaction's own SDK key, so the
        // signer's chain is the part the SDK must reject.
        JSONObject content = new JSONObject()
                .put("acsURL", "https://localhost:8443/challenge")
                .put("acsEphemPubKey", new JSONObject(new ECKeyGenerator(Curve.P_256).generate().toPublicJWK().toJSONString()))
                .put("sdkEphemPubKey", new JSONObject(transaction.getAuthenticationRequestParameters().getSDKEphemeralPublicKey()));
        // x5c holds the self-signed certificate as standard Base64 of its DER encoding, the form
        // the JWS x5c header takes.
        JWSObject jws = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.ES256).x509CertChain(Collections.singletonList(
                com.nimbusds.jose.util.Base64.encode(forger.certificate().getEncoded()))).build(), new Payload(content.toString()));
        // Signed with that certificate's own private key, so the signature verifies against the
        // certificate and only its trust fails.
        jws.sign(new ECDSASigner((ECPrivateKey) forger.keyPair().getPrivate()));
        ChallengeParameters parameters = new ChallengeParameters() {
            @Override public String get3DSServerTransactionID() { return "b3a7c1de-0000-4000-8000-000000000001"; }
            @Override public String getAcsTransactionID() { return "b3a7c1de-0000-4000-8000-000000000002"; }
            @Override public String getAcsRefNumber() { return Acs.REFERENCE_NUMBER; }
            @Override public String getAcsSignedContent() { return jws.serialize(); }
            @Override public String getThreeDSRequestorAppURL() { return null; }
        };
        // Every callback fails the test, so the refusal must come as a thrown exception and not as
        // a status event.
        ChallengeStatusReceiver receiver = new ChallengeStatusReceiver() {
            @Override public void completed(CompletionEvent event) { fail("completed"); }
            @Override public void cancelled() { fail("cancelled"); }
            @Override public void timedout() { fail("timed out"); }
            @Override public void protocolError(ProtocolErrorEvent event) { fail("protocol error"); }
            @Override public void runtimeError(RuntimeErrorEvent event) { fail("runtime error"); }
        };
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The refusal also leaves no challenge activity started.
        assertThrows(InvalidInputException.class, () -> transaction.doChallenge(activity, parameters, receiver, 5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * An AuthSpec with a fixed card id, a bearer token and a purchase of amount 150.00; both URLs
     * point at the same server.
     */
    private static AuthSpec spec(Activity activity, String authUrl) {
        return new AuthSpec() {
            @Override public Activity getCurrentActivity() { return activity; }
            @Override public String getCardId() { return "card-1"; }
            @Override public boolean isPaymentAuthentication() { return true; }
            @Override public String getAuthURL() { return authUrl; }
            @Override public String getSupportedVersionsURL() { return authUrl; }
            @Override public Map<String, String> getAuthorizationHeaders() { return Collections.singletonMap("Authorization", "Bearer t-1"); }
            @Override public PurchaseInfo getPurchaseInfo() { return () -> new JSONObject(Collections.singletonMap("amount", "150.00")); }
        };
    }

    /** A localhost certificate from the ACS stand-in's CA, the one CA this JVM's TLS trust (read once) takes. */
    private SSLSocketFactory trustedLocalhost() throws Exception {
        // Puts the ACS CA into this JVM's TLS trust. Because that trust is read once, the server's
        // certificate must come from that same CA, which is taken from Acs's private static field
        // ca.
        gateway.acs().trustInThisJvm();
        Field authority = Acs.class.getDeclaredField("ca");
        authority.setAccessible(true);
        // Common name and SAN localhost, to match a localhost host name.
        HeldCertificate tls = new HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost")
                .signedBy((HeldCertificate) authority.get(null)).build();
        return new HandshakeCertificates.Builder().heldCertificate(tls).build().sslSocketFactory();
    }

    @Test
    public void authenticatePostsThePurchaseFromAuthActivityAndReportsAFailedPost() throws Exception {
        UsdkThreeDS2ServiceImpl service = initialized();
        AtomicReference<Exception> error = new AtomicReference<>();
        // Holds the last reported exception, which is null after a success.
        AuthCallback callback = (result, exception) -> error.set(exception);
        try (MockWebServer server = new MockWebServer()) {
            server.useHttps(trustedLocalhost(), false); // the SDK posts over TLS only
            // One response is queued, for the single successful post.
            server.enqueue(new MockResponse().setBody("{\"result\": \"SUCCESS\"}"));
            AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
            // authenticate only starts AuthActivity from the spec's activity; Robolectric records
            // that intent without launching it, so the test builds the activity from the intent.
            service.authenticate(spec(activity, server.url("/auth").toString()), callback);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
            AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
            // Waits up to 10 s for the post AuthActivity sends once it is set up; the post must
            // carry the spec's header and purchase JSON.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("Bearer t-1", request.getHeader("Authorization"));
            assertEquals("150.00", new JSONObject(request.getBody().readUtf8()).getString("amount"));
            // AuthActivity finishes after the SUCCESS response, and the callback's exception stays
            // null.
            await(auth::isFinishing);
            assertNull(error.get());

            // The URL is kept before shutdown, so the second post goes to a closed server and
            // fails.
            String closed = server.url("/auth").toString();
            server.shutdown();
            service.authenticate(spec(activity, closed), callback);
            AuthActivity failing = Robolectric.buildActivity(AuthActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            // The failure reaches the callback, and AuthActivity finishes in this case too.
            await(() -> error.get() != null);
            assertTrue(failing.isFinishing());
        }
    }

    @Test
    public void lostStateGoesToTheAppsReceiverOrElseToADialogOncePerProcess() throws Exception {
        // lostState is a static, process-wide flag; it is reset by reflection so reports from
        // earlier tests do not suppress this one.
        Field reported = LostStateActivity.class.getDeclaredField("lostState");
        reported.setAccessible(true);
        reported.setBoolean(null, false);
        AtomicReference<Intent> heard = new AtomicReference<>();
        BroadcastReceiver app = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { heard.set(intent); }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this.app);
        // With a receiver registered for the lost-state action, the report goes there as a
        // broadcast carrying the 3DS server transaction id, and the activity finishes.
        broadcasts.registerReceiver(app, new IntentFilter(UsdkThreeDS2ServiceImpl.USDK_LOST_STATE_ACTION));
        LostStateActivity first = Robolectric.setupActivity(LostStateActivity.class);
        first.reportLostState("3ds-server-tx-1");
        await(() -> heard.get() != null);
        assertEquals("3ds-server-tx-1", heard.get().getStringExtra(UsdkThreeDS2ServiceImpl.USDK_THREE_DS_SERVER_TRANS_ID_KEY));
        assertTrue(first.isFinishing());

        // Without a receiver the report falls back to a dialog; the flag is reset again so this
        // report counts as the process's first.
        broadcasts.unregisterReceiver(app);
        reported.setBoolean(null, false);
        LostStateActivity second = Robolectric.setupActivity(LostStateActivity.class);
        second.reportLostState("3ds-server-tx-2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()), shadowOf(dialog).getMessage().toString().contains("3ds-server-tx-2"));
        // Pressing the positive button and then idling the looper finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());

        // The flag is left set, so the third report shows no new dialog (the latest one is the
        // same object) and just finishes the activity.
        LostStateActivity third = Robolectric.setupActivity(LostStateActivity.class);
        third.reportLostState("3ds-server-tx-3");
        assertTrue(third.isFinishing());
        assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
    }
}
