/*
 * A stand-in for the payment gateway (a billing service, which cannot be had here): the REST API that the gateway
 * SDK's GatewayService calls, on an okhttp MockWebServer, with its 3-D Secure side (3DS Server) talking to the
 * stand-in directory server and ACS (Acs, over HTTPS). start() starts both and points GatewayAPI at it through the
 * system property gateway.api.base.url; nothing calls the region's real host.
 *
 * Calls (Authorization: Basic merchant.<merchant id>:<session id>):
 *   PUT  version/{v}/merchant/{m}/session/{id}: stores the card (sourceOfFunds.provided.card) in the session.
 *   PUT  version/{v}/merchant/{m}/order/{o}/transaction/{t}: apiOperation INITIATE_AUTHENTICATION gives the
 *        directory server id and protocol version (authentication.3ds2.directoryServerId/protocolVersion);
 *        AUTHENTICATE_PAYER sends the SDK's data (authentication.sdk.*) as an AReq and gives the ARes
 *        (authentication.3ds2.transactionStatus, threeDSServerTransactionId, acsTransactionId;
 *        authentication.sdk.acsReferenceNumber, acsSignedContent).
 * Refusals are HTTP 400/401/404 with {"result": "ERROR", "error": {"cause", "explanation"}}.
 *
 * A payment is declined unless a test's own call approves payments (approvePayments(true)) and the session's
 * payer was authenticated (Y or A, frictionless or after the challenge); the backend stand-in asks approved().
 */
package standin.gateway;

import com.google.gson.*;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.*;
import org.emvco.threeds.core.DirectoryServer;

public final class Gateway implements Closeable {
    public static final String BASE_URL_PROPERTY = "gateway.api.base.url", PROTOCOL_VERSION = "2.2.0";
    private static final Pattern ROUTE = Pattern.compile("/api/rest/version/(\\d+)/merchant/([^/]+)/(session/([^/]+)|order/([^/]+)/transaction/([^/]+))");
    private static volatile boolean approving;
    private static volatile Gateway running;

    private final MockWebServer server = new MockWebServer();
    private final Acs acs = new Acs();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** A gateway session: the card it holds and its payer authentication. */
    static final class Session { JsonObject card; String threeDSServerTransID, status; }

    static final class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String message) { super(message); this.code = code; }
    }

    private Gateway() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                JsonObject answer;
                int code = 200;
                try {
                    answer = answer(request);
                    answer.addProperty("result", "SUCCESS");
                } catch (Refusal e) {
                    code = e.code;
                    answer = error(e.getMessage());
                } catch (Exception e) {
                    code = 400;
                    answer = error(String.valueOf(e));
                }
                return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(answer.toString());
            }
        });
        server.start(InetAddress.getByName("localhost"), 0);
    }

    /** Starts the gateway and its ACS on free ports and sets gateway.api.base.url to the gateway. */
    public static Gateway start() throws Exception {
        Gateway gateway = new Gateway();
        System.setProperty(BASE_URL_PROPERTY, gateway.url());
        running = gateway;
        return gateway;
    }

    public String url() { return "http://localhost:" + server.getPort() + "/api/rest/"; }

    public Acs acs() { return acs; }

    /** The stand-in directory server to hand the 3DS SDK (AuthenticationHandler.directoryServers). */
    public DirectoryServer directoryServer() { return acs.directoryServer(); }

    /** Whether payments of authenticated payers are approved; declined until a test says so. */
    public static void approvePayments(boolean approve) { approving = approve; }

    /** Asked by the backend stand-in when it finishes a payment of this gateway session. */
    public static boolean approved(String sessionId) {
        Gateway gateway = running;
        Session session = gateway == null ? null : gateway.sessions.get(sessionId);
        if (!approving || session == null || session.card == null || session.status == null) return false;
        String status = "C".equals(session.status) ? gateway.acs.result(session.threeDSServerTransID) : session.status;
        return "Y".equals(status) || "A".equals(status);
    }

    private JsonObject answer(RecordedRequest request) throws Exception {
        Matcher route = ROUTE.matcher(Objects.requireNonNull(request.getRequestUrl()).encodedPath());
        if (!route.matches()) throw new Refusal(404, "No such resource: " + request.getPath());
        String version = route.group(1), merchant = route.group(2), sessionId = password(request, merchant);
        String body = request.getBody().readUtf8();
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject(), out = new JsonObject();
        out.addProperty("merchant", merchant);
        out.addProperty("version", version);
        if (route.group(4) != null) {
            if (!route.group(4).equals(sessionId)) throw new Refusal(401, "The credentials are not those of this session.");
            // Any session id named by the credentials is created here on its first update. A real
            // gateway refuses to update a session that it never created.
            Session session = sessions.computeIfAbsent(sessionId, id -> new Session());
            JsonObject card = object(in, "sourceOfFunds", "provided", "card");
            if (card != null) session.card = checked(card);
            out.add("session", JsonParser.parseString("{\"id\": \"" + sessionId + "\", \"updateStatus\": \"SUCCESS\"}"));
            if (session.card != null) out.add("sourceOfFunds", wrap("provided", wrap("card", masked(session.card))));
            return out;
        }
        Session session = sessions.get(sessionId);
        if (session == null || session.card == null) throw new Refusal(400, "The session holds no card.");
        JsonObject order = new JsonObject(), transaction = new JsonObject(), threeDS = new JsonObject(), authentication = wrap("3ds2", threeDS);
        order.addProperty("id", route.group(5));
        transaction.addProperty("id", route.group(6));
        out.add("order", order);
        out.add("transaction", transaction);
        out.add("authentication", authentication);
        String operation = in.has("apiOperation") ? in.get("apiOperation").getAsString() : "";
        if (operation.equals("INITIATE_AUTHENTICATION")) {
            threeDS.addProperty("directoryServerId", Acs.DS_ID);
            threeDS.addProperty("protocolVersion", PROTOCOL_VERSION);
            // Availability is always reported, whatever the card. A real 3DS Server reports it
            // from the card's enrolment, as found through the directory server.
            transaction.addProperty("authenticationStatus", "AUTHENTICATION_AVAILABLE");
            return out;
        }
        if (!operation.equals("AUTHENTICATE_PAYER")) throw new Refusal(400, "Unknown apiOperation: " + operation);
        JsonObject sdk = object(in, "authentication", "sdk"), areq = new JsonObject();
        if (sdk == null) throw new Refusal(400, "authentication.sdk is missing.");
        areq.addProperty("messageType", "AReq");
        areq.addProperty("messageVersion", PROTOCOL_VERSION);
        areq.addProperty("threeDSServerTransID", UUID.randomUUID().toString());
        areq.addProperty("deviceChannel", "01");
        areq.add("sdkTransID", sdk.get("transactionId"));
        areq.add("sdkAppID", sdk.get("appId"));
        areq.add("sdkReferenceNumber", sdk.get("referenceNumber"));
        areq.add("sdkEphemPubKey", JsonParser.parseString(sdk.get("ephemeralPublicKey").getAsString()));
        areq.add("sdkEncData", sdk.get("encryptedData"));
        areq.add("acctNumber", session.card.get("number"));
        areq.add("purchaseAmount", object(in, "order") == null ? null : object(in, "order").get("amount"));
        JsonObject ares = acs.authenticate(areq);
        session.threeDSServerTransID = ares.get("threeDSServerTransID").getAsString();
        session.status = ares.get("transStatus").getAsString();
        threeDS.addProperty("transactionStatus", session.status);
        threeDS.addProperty("threeDSServerTransactionId", session.threeDSServerTransID);
        threeDS.add("acsTransactionId", ares.get("acsTransID"));
        threeDS.add("dsTransactionId", ares.get("dsTransID"));
        if (ares.has("acsSignedContent")) {
            JsonObject challenge = new JsonObject();
            challenge.add("acsReferenceNumber", ares.get("acsReferenceNumber"));
            challenge.add("acsSignedContent", ares.get("acsSignedContent"));
            authentication.add("sdk", challenge);
        }
        transaction.addProperty("authenticationStatus", session.status.equals("C") ? "AUTHENTICATION_PENDING"
                : session.status.matches("[YA]") ? "AUTHENTICATION_SUCCESSFUL" : "AUTHENTICATION_FAILED");
        return out;
    }

    /** The session id from Basic merchant.<merchant>:<session id>. */
    private static String password(RecordedRequest request, String merchant) {
        String header = request.getHeader("Authorization");
        String[] credentials = header == null || !header.startsWith("Basic ") ? new String[0]
                : new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        if (credentials.length != 2 || !credentials[0].equals("merchant." + merchant) || credentials[1].isEmpty())
            throw new Refusal(401, "Authorization failed.");
        return credentials[1];
    }

    /** The card if its fields are well formed (Luhn-valid number, month, two-digit year, 3-4 digit code). */
    private static JsonObject checked(JsonObject card) {
        String number = string(card, "number"), month = string(object(card, "expiry"), "month"), year = string(object(card, "expiry"), "year");
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        if (!number.matches("\\d{12,19}") || sum % 10 != 0) throw new Refusal(400, "Invalid card number.");
        if (!month.matches("0[1-9]|1[0-2]") || !year.matches("\\d{2}")) throw new Refusal(400, "Invalid expiry date.");
        if (!string(card, "securityCode").matches("\\d{3,4}")) throw new Refusal(400, "Invalid security code.");
        return card;
    }

    private static JsonObject masked(JsonObject card) {
        JsonObject masked = card.deepCopy();
        String number = string(card, "number");
        masked.addProperty("number", number.substring(0, 6) + "xxxxxx" + number.substring(number.length() - 4));
        masked.addProperty("securityCode", "xxx");
        masked.addProperty("brand", number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : "UNKNOWN");
        return masked;
    }

    private static JsonObject object(JsonObject root, String... path) {
        JsonElement node = root;
        for (String key : path) node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        return node != null && node.isJsonObject() ? node.getAsJsonObject() : null;
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject error(String explanation) {
        JsonObject error = new JsonObject();
        error.addProperty("cause", "INVALID_REQUEST");
        error.addProperty("explanation", explanation);
        JsonObject answer = wrap("error", error);
        answer.addProperty("result", "ERROR");
        return answer;
    }

    /** Stops both servers; payments are declined again. */
    @Override public void close() throws IOException {
        approving = false;
        running = null;
        System.clearProperty(BASE_URL_PROPERTY);
        server.close();
        acs.close();
    }
}
