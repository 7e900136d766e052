/*
 * A stand-in for the payment-authentication services of EMV 3-D Secure 2, which cannot be had here: a card
 * scheme's directory server (DS) and an issuer's access control server (ACS). It has its own keys: the DS's RSA key,
 * to which the 3DS SDK encrypts its device data, and a CA of its own that signs the ACS's signing certificate and
 * its HTTPS certificate (for localhost); one CA for the whole JVM, whose default TLS trust is read once and kept.
 * directoryServer() is that DS as the SDK takes it in ConfigParameters.
 *
 * authenticate(AReq) answers with an ARes: frictionless (transStatus Y), or, when a challenge type is set, C with
 * the ACS signed content (a JWS with x5c holding the ACS's URL and ephemeral key and the SDK's ephemeral key).
 * The challenge then runs over HTTPS: the SDK posts CReqs as JWE (alg dir, A128GCM) under the keys both sides
 * derive with ECDH-ES (ConcatKDF SHA-256, PartyVInfo the SDK reference number; the first half of the 256 bits
 * SDK to ACS, the second half ACS to SDK), and gets CRes the same way. The cardholder's code is code(); the right
 * data entry for the current challenge is answer(); a wrong one ends the challenge with transStatus N.
 */
package standin.gateway;

import com.google.gson.*;
import com.nimbusds.jose.*;
import com.nimbusds.jose.crypto.*;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jose.util.Base64URL;
import java.io.*;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.interfaces.RSAPublicKey;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.SecretKey;
import okhttp3.mockwebserver.*;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.emvco.threeds.core.DirectoryServer;

public final class Acs implements Closeable {
    /** The challenge the ACS asks for; NONE authenticates frictionless. */
    public enum Challenge { NONE, TEXT, SINGLE_SELECT, MULTI_SELECT, OOB, HTML }

    public static final String DS_ID = "A999999999", DS_KEY_ID = "standin-ds-1", REFERENCE_NUMBER = "STANDIN-ACS-0001";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("Stand-in DS root").build();
    private final HeldCertificate signer = new HeldCertificate.Builder().commonName("Stand-in ACS").signedBy(ca).build();
    private final KeyPair dsKeys;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Tx> transactions = new ConcurrentHashMap<>();
    private final Map<String, String> results = new ConcurrentHashMap<>();
    private volatile Challenge challenge = Challenge.NONE;
    private volatile Tx latest;

    /** One challenge: its ids, keys, counter, the code sent to the cardholder and the entry that passes. */
    static final class Tx {
        String threeDSServerTransID, acsTransID, sdkTransID, version, code, answer;
        Challenge type;
        byte[] toAcs, toSdk;
        int counter;
        boolean done;
    }

    Acs() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        dsKeys = rsa.generateKeyPair();
        HeldCertificate tls = new HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost").signedBy(ca).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(tls).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                try {
                    return challengeRequest(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
                }
            }
        });
        server.start(InetAddress.getByName("localhost"), 0);
    }

    /** The stand-in DS as the 3DS SDK takes it: its id, key id, public key (JWK) and CA (PEM), without a logo. */
    public DirectoryServer directoryServer() {
        String key = new RSAKey.Builder((RSAPublicKey) dsKeys.getPublic()).keyID(DS_KEY_ID).build().toJSONString();
        return new DirectoryServer(DS_ID, DS_KEY_ID, key, ca.certificatePem(), "Stand-in DS", 0);
    }

    /** Makes this JVM's default TLS trust (which the SDK's HttpClient uses) the ACS's CA, through a trust store file. */
    public void trustInThisJvm() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("standin-acs", ca.certificate());
        File file = File.createTempFile("standin-acs", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) { store.store(out, "standin".toCharArray()); }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void challenge(Challenge type) { challenge = type; }

    /** The one-time code of the latest challenge, as sent to the cardholder. */
    public String code() { return latest == null ? null : latest.code; }

    /** The data entry that passes the latest challenge (the code, the key(s) of the right option(s), the form query). */
    public String answer() { return latest == null ? null : latest.answer; }

    /** The final transStatus for a 3DS Server transaction (what the ACS's RReq reports), or null while unfinished. */
    String result(String threeDSServerTransID) { return results.get(threeDSServerTransID); }

    /** The DS and ACS side of an AReq: the device data must decrypt with the DS key; the answer is the ARes. */
    JsonObject authenticate(JsonObject areq) throws Exception {
        JsonObject ares = new JsonObject();
        ares.addProperty("messageType", "ARes");
        for (String k : new String[]{"messageVersion", "threeDSServerTransID", "sdkTransID"}) ares.add(k, areq.get(k));
        ares.addProperty("dsTransID", UUID.randomUUID().toString());
        ares.addProperty("acsTransID", UUID.randomUUID().toString());
        ares.addProperty("acsReferenceNumber", REFERENCE_NUMBER);
        JWEObject deviceData = JWEObject.parse(areq.get("sdkEncData").getAsString());
        deviceData.decrypt(new RSADecrypter(dsKeys.getPrivate()));
        JsonParser.parseString(deviceData.getPayload().toString()).getAsJsonObject();
        Challenge type = challenge;
        String id = areq.get("threeDSServerTransID").getAsString();
        if (type == Challenge.NONE) {
            ares.addProperty("transStatus", "Y");
            results.put(id, "Y");
            return ares;
        }
        Tx tx = new Tx();
        tx.threeDSServerTransID = id;
        tx.acsTransID = ares.get("acsTransID").getAsString();
        tx.sdkTransID = areq.get("sdkTransID").getAsString();
        tx.version = areq.get("messageVersion").getAsString();
        tx.type = type;
        newCode(tx);
        ECKey acsKey = new ECKeyGenerator(Curve.P_256).generate();
        JsonObject sdkKey = areq.getAsJsonObject("sdkEphemPubKey");
        SecretKey z = ECDH.deriveSharedSecret(ECKey.parse(sdkKey.toString()).toECPublicKey(), acsKey.toECPrivateKey(), null);
        byte[] keys = new ConcatKDF("SHA-256").deriveKey(z, 256, ConcatKDF.encodeStringData((String) null),
                ConcatKDF.encodeDataWithLength((Base64URL) null), ConcatKDF.encodeDataWithLength(Base64URL.encode(areq.get("sdkReferenceNumber").getAsString())),
                ConcatKDF.encodeIntData(256), ConcatKDF.encodeNoData()).getEncoded();
        tx.toAcs = Arrays.copyOfRange(keys, 0, 16);
        tx.toSdk = Arrays.copyOfRange(keys, 16, 32);
        JsonObject content = new JsonObject();
        content.addProperty("acsURL", "https://localhost:" + server.getPort() + "/challenge");
        content.add("acsEphemPubKey", JsonParser.parseString(acsKey.toPublicJWK().toJSONString()));
        content.add("sdkEphemPubKey", sdkKey);
        JWSObject jws = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.ES256)
                .x509CertChain(Collections.singletonList(com.nimbusds.jose.util.Base64.encode(signer.certificate().getEncoded()))).build(),
                new Payload(content.toString()));
        jws.sign(new ECDSASigner((java.security.interfaces.ECPrivateKey) signer.keyPair().getPrivate()));
        ares.addProperty("transStatus", "C");
        ares.addProperty("acsChallengeMandated", "Y");
        ares.addProperty("acsSignedContent", jws.serialize());
        transactions.put(tx.acsTransID, tx);
        latest = tx;
        return ares;
    }

    /** A new one-time code, and the entry that passes for the transaction's UI type. */
    private static void newCode(Tx tx) {
        tx.code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        tx.answer = tx.type == Challenge.SINGLE_SELECT ? "2" : tx.type == Challenge.MULTI_SELECT ? "1,3"
                : tx.type == Challenge.HTML ? "code=" + tx.code : tx.code;
    }

    private MockResponse challengeRequest(RecordedRequest request) throws Exception {
        String body = request.getBody().readUtf8();
        if (!String.valueOf(request.getHeader("Content-Type")).startsWith("application/jose")) {
            JsonObject erro = JsonParser.parseString(body).getAsJsonObject(); // an SDK's Erro message: the challenge failed
            Tx tx = erro.has("acsTransID") ? transactions.get(erro.get("acsTransID").getAsString()) : null;
            if (tx != null && !tx.done) finish(tx, "U");
            return new MockResponse();
        }
        JWEObject jwe = JWEObject.parse(body);
        Tx tx = transactions.get(jwe.getHeader().getKeyID());
        if (tx == null) throw new IllegalArgumentException("No such ACS transaction");
        jwe.decrypt(new DirectDecrypter(tx.toAcs));
        JsonObject creq = JsonParser.parseString(jwe.getPayload().toString()).getAsJsonObject();
        JsonObject cres = new JsonObject();
        cres.addProperty("messageType", "CRes");
        cres.addProperty("messageVersion", tx.version);
        cres.addProperty("threeDSServerTransID", tx.threeDSServerTransID);
        cres.addProperty("acsTransID", tx.acsTransID);
        cres.addProperty("sdkTransID", tx.sdkTransID);
        cres.addProperty("acsCounterAtoS", String.format(Locale.US, "%03d", tx.counter++));
        String entry = creq.has("challengeDataEntry") ? creq.get("challengeDataEntry").getAsString()
                : creq.has("challengeHTMLDataEntry") ? creq.get("challengeHTMLDataEntry").getAsString() : null;
        if (tx.done || creq.has("challengeCancel") || creq.has("challengeNoEntry")) {
            final_(cres, finish(tx, "N"));
        } else if (tx.type == Challenge.OOB && creq.has("oobContinue")) {
            final_(cres, finish(tx, "Y")); // the cardholder confirmed in the bank's app
        } else if (entry != null) {
            final_(cres, finish(tx, entry.equals(tx.answer) ? "Y" : "N"));
        } else {
            if (creq.has("resendChallenge")) newCode(tx);
            screen(cres, tx);
        }
        JWEObject answer = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128GCM).keyID(tx.acsTransID).build(),
                new Payload(cres.toString()));
        answer.encrypt(new DirectEncrypter(tx.toSdk));
        return new MockResponse().setHeader("Content-Type", "application/jose; charset=UTF-8").setBody(answer.serialize());
    }

    private String finish(Tx tx, String status) {
        tx.done = true;
        results.put(tx.threeDSServerTransID, status);
        return status;
    }

    private static void final_(JsonObject cres, String status) {
        cres.addProperty("challengeCompletionInd", "Y");
        cres.addProperty("transStatus", status);
    }

    /** The challenge screen's texts for the transaction's UI type. */
    private static void screen(JsonObject cres, Tx tx) {
        cres.addProperty("challengeCompletionInd", "N");
        cres.addProperty("acsUiType", "0" + tx.type.ordinal());
        cres.addProperty("challengeInfoHeader", "Purchase authentication");
        switch (tx.type) {
            case TEXT:
                cres.addProperty("challengeInfoText", "We sent a code to your phone ending in 0042.");
                cres.addProperty("challengeInfoLabel", "Code");
                cres.addProperty("resendInformationLabel", "Send a new code");
                break;
            case SINGLE_SELECT:
            case MULTI_SELECT:
                boolean single = tx.type == Challenge.SINGLE_SELECT;
                cres.addProperty("challengeInfoText", single ? "Which is the number of your registered phone?" : "Select both of your registered e-mail addresses.");
                cres.addProperty("challengeInfoLabel", single ? "Phone" : "E-mail");
                cres.add("challengeSelectInfo", single ? options("ending in 0017", "ending in 0042", "ending in 0096")
                        : options("a***@example.com", "m***@example.org", "a***@example.net"));
                break;
            case OOB:
                cres.addProperty("challengeInfoText", "Approve the payment in your bank's app, then continue.");
                cres.addProperty("oobContinueLabel", "Continue");
                return;
            default:
                String html = "<html><body><p>Enter the code we sent to your phone ending in 0042.</p>"
                        + "<form action=\"https://emv3ds/challenge\" method=\"get\"><input name=\"code\"><input type=\"submit\" value=\"Submit\"></form></body></html>";
                cres.addProperty("acsHTML", Base64.getUrlEncoder().withoutPadding().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
                cres.addProperty("acsHTMLRefresh", Base64.getUrlEncoder().withoutPadding().encodeToString(
                        "<html><body><p>Welcome back: enter the code.</p></body></html>".getBytes(StandardCharsets.UTF_8)));
                return;
        }
        cres.addProperty("submitAuthenticationLabel", "Submit");
    }

    private static JsonArray options(String... texts) {
        JsonArray options = new JsonArray();
        for (int i = 0; i < texts.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty(String.valueOf(i + 1), texts[i]);
            options.add(option);
        }
        return options;
    }

    @Override public void close() throws IOException { server.close(); }
}
