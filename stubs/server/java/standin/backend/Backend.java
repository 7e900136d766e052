/*
 * A stand-in for the app's backend: the REST API behind the string resource api_base_url
 * (http://localhost:8089/api/), whose real server cannot be had here. It serves every call of the app's
 * ApiService and PaymentService on an okhttp MockWebServer, keeps customers, units, orders, appointments,
 * quotations, payments, notifications and feedback in memory, and reads its reference data (areas, unit types,
 * services and prices, teams, time-slot rules, promotions, texts) from stubs/server/data.json.
 *
 * Refusals the presenters read: a refused log-in or unknown e-mail is a 200 answer with isSuccess false and
 * the reason in errors; other refusals are HTTP 400/401/403/404 with the body
 * {"message": m, "modelState": {"error": [m]}, "errors": [m], "isSuccess": false}.
 */
package standin.backend;

import com.google.gson.*;
import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;
import static java.util.stream.Collectors.toList;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.*;
import okio.Buffer;

public final class Backend implements Closeable {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String DENIED = "Authorization has been denied for this request.", TAKEN = "This time slot is not available, please choose another appointment date/time.";

    private final MockWebServer server = new MockWebServer();
    private final String base;
    private final JsonObject data;
    private final Map<Integer, Cust> customers = new LinkedHashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<Integer, Unit> units = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, Pay> payments = new HashMap<>();
    private final Map<Integer, List<JsonObject>> notes = new HashMap<>();
    private final List<JsonObject> appFeedback = new ArrayList<>();
    private int nextCustomer = 1, nextUnit = 1, nextOrder = 10001, nextAppointment = 501, nextPayment = 7001;

    static final class Cust { int id, type, points; String name, email, phone, password, channel; byte[] photo; }
    static final class Unit { int id, cust, area, type; String name, location, lat, lng; boolean deleted; }
    static final class Appt { int id; Order order; String employee; LocalDateTime start, end; }
    static final class Quote { LocalDateTime created, expires; String status = "Pending"; JsonArray items = new JsonArray(); double excl, vat, incl, redeemed, toPay, paid; boolean cash; }
    static final class Pay { int no; Order order; String secureId, sessionId, transactionId; double amount; boolean done; }
    static final class Order {
        final int cust, unit, serviceId;
        final String service, skill, zone;
        final double hours;
        final LocalDateTime created = now();
        final List<Appt> appts = new ArrayList<>();
        final List<byte[]> attachments = new ArrayList<>();
        int no, serviceTypeId, contract, callOuts, feedback;
        double excl, vat, incl, redeemed, toPay, paid;
        boolean annual, autoSchedule, cash, confirmed, inspection;
        Quote quote;

        Order(int cust, Unit unit, JsonObject service, String skill, double hours, String zone) {
            this.cust = cust;
            this.unit = unit.id;
            this.serviceId = service.get("serviceId").getAsInt();
            this.service = service.get("service").getAsString();
            this.skill = skill;
            this.hours = hours;
            this.zone = zone;
        }
    }

    /** A refusal answered with an HTTP error status and the error body. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private Backend(int port) throws IOException {
        base = "http://localhost:" + port + "/api/";
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            StringWriter text = new StringWriter();
            for (int ch; (ch = in.read()) >= 0; ) text.write(ch);
            data = JsonParser.parseString(text.toString().replace("{base}", base)).getAsJsonObject();
        }
    }

    /** Starts the backend on localhost:port; the app reaches it at url(). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return backend.serve(request); }
        });
        backend.server.start(port);
        return backend;
    }

    public String url() { return base; }

    @Override public void close() throws IOException { server.shutdown(); }

    /** Runs the backend until the process is stopped: {@code Backend [port]}, port 8089 by default. */
    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
        Thread.currentThread().join();
    }

    // --- requests and answers

    /** One request: its route ("VERB Controller/Action"), query, form or multipart fields, files (and the first) and JSON body. */
    private final class Call {
        final RecordedRequest request;
        final String route;
        final Map<String, String> fields = new HashMap<>();
        byte[] file;
        final List<byte[]> files = new ArrayList<>();
        JsonObject body = new JsonObject();

        Call(RecordedRequest request) throws IOException {
            this.request = request;
            route = request.getMethod() + " " + request.getRequestUrl().encodedPath().replaceFirst("^/api/", "");
            String type = String.valueOf(request.getHeader("Content-Type"));
            Buffer raw = request.getBody().clone();
            if (type.startsWith("multipart/")) {
                MultipartReader reader = new MultipartReader(raw, MediaType.parse(type).parameter("boundary"));
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    String name = disposition.replaceFirst(".*?;\\s*name=\"([^\"]*)\".*", "$1");
                    if (!disposition.contains("filename=")) fields.put(name, part.body().readUtf8());
                    else files.add(part.body().readByteArray());
                }
                file = files.isEmpty() ? null : files.get(0);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : raw.readUtf8().split("&"))
                    if (pair.indexOf('=') > 0) fields.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            } else if (type.startsWith("application/json") && raw.size() > 0) {
                JsonElement json = JsonParser.parseString(raw.readUtf8());
                if (json.isJsonObject()) body = json.getAsJsonObject();
            }
        }

        /** A form or multipart field, a query parameter or a JSON body member, in that order. */
        String get(String name) {
            String value = fields.get(name);
            if (value == null) value = request.getRequestUrl().queryParameter(name);
            return value == null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : value;
        }

        String need(String name) {
            String value = get(name);
            if (value == null || value.trim().isEmpty()) throw new Fail(400, name + " is required.");
            return value.trim();
        }

        int num(String name) {
            try { return (int) Double.parseDouble(need(name)); } catch (NumberFormatException e) { throw new Fail(400, name + " must be a number."); }
        }

        double amount(String name) {
            String value = get(name);
            try { return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim()); } catch (NumberFormatException e) { throw new Fail(400, name + " must be an amount."); }
        }

        String token() { return String.valueOf(request.getHeader("Authorization")).trim().replaceFirst("(?i)^bearer\\s+", ""); }

        /** The customer whose access token came in the Authorization header, or null when none came. */
        Cust caller() {
            if (request.getHeader("Authorization") == null || token().isEmpty()) return null;
            Integer id = accessTokens.get(token());
            if (id == null) throw new Fail(401, DENIED);
            return customers.get(id);
        }

        Cust who() {
            Cust c = caller();
            if (c == null) throw new Fail(401, DENIED);
            return c;
        }
    }

    private synchronized MockResponse serve(RecordedRequest request) {
        try {
            Object answer = route(new Call(request));
            return answer instanceof MockResponse ? (MockResponse) answer : json(200, answer);
        } catch (Fail f) {
            return json(f.code, error(f.getMessage()));
        } catch (IOException | RuntimeException e) {
            return json(500, error("An error has occurred: " + e.getMessage()));
        }
    }

    private static MockResponse json(int code, Object answer) {
        return new MockResponse().setResponseCode(code).addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Cache-Control", "no-store").setBody(GSON.toJson(answer));
    }

    private static MockResponse html(String title, String body) {
        return new MockResponse().addHeader("Content-Type", "text/html; charset=utf-8").addHeader("Cache-Control", "no-store")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>");
    }

    /** A JSON object from alternating names and values. */
    private static JsonObject o(Object... pairs) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) j.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return j;
    }

    private static JsonArray list(Object... items) { return GSON.toJsonTree(items).getAsJsonArray(); }

    private static JsonObject error(String message) {
        return o("message", message, "modelState", o("error", list(message)), "errors", list(message), "isSuccess", false);
    }

    /** The app's Success answer. */
    private static JsonObject success(boolean ok, String message) { return o("errors", ok ? list() : list(message), "isSuccess", ok, "message", message); }

    private static void check(boolean good, String message) { if (!good) throw new Fail(400, message); }

    private static double r2(double v) { return Math.round(v * 100) / 100.0; }

    private static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    private static String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", RANDOM.nextInt(256)));
        return s.toString();
    }

    private static LocalDateTime now() { return LocalDateTime.now().withNano(0); }

    /** Dates as the app sends them: "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss" or a longer ISO form. */
    private static LocalDateTime when(String text) {
        try {
            String t = text.trim().replace(' ', 'T');
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t.substring(0, 19));
        } catch (RuntimeException e) {
            throw new Fail(400, "Not a date and time: " + text);
        }
    }

    private static String shown(LocalDateTime t) { return t.toString().replace('T', ' '); }

    // --- reference data

    private static Stream<JsonElement> stream(JsonArray array) { return StreamSupport.stream(array.spliterator(), false); }

    private Stream<JsonObject> all(String name) { return stream(data.getAsJsonArray(name)).map(JsonElement::getAsJsonObject); }

    private JsonObject ref(String name, String key, int id) {
        return all(name).filter(j -> j.get(key).getAsInt() == id).findFirst().orElse(null);
    }

    private JsonObject service(int id) { return ref("services", "serviceId", id); }

    private static boolean has(JsonObject j, String arrayName, Object value) { return stream(j.getAsJsonArray(arrayName)).anyMatch(e -> e.getAsString().equals("" + value)); }

    private static String s(JsonObject j, String key) { return j.get(key).isJsonNull() ? null : j.get(key).getAsString(); }

    private JsonObject rules() { return data.getAsJsonObject("timeSlots"); }

    private double number(String name) { return data.get(name).getAsDouble(); }

    private double loyalty(String name) { return data.getAsJsonObject("loyalty").get(name).getAsDouble(); }

    private boolean cashAllowed(boolean inspection, double amount) {
        return data.getAsJsonObject("cashEnabled").get(inspection ? "inspection" : "nonInspection").getAsBoolean() && amount <= number("maxCashValue");
    }

    private int classOf(int unitTypeId) { return ref("unitCategories", "unitTypeId", unitTypeId).get("unitClassId").getAsInt(); }

    private String kind(int serviceTypeId) {
        JsonObject t = ref("serviceTypes", "serviceTypeId", serviceTypeId);
        return t == null ? "callOut" : s(t, "kind");
    }

    /** Prices of a service, of one kind of service type (any when null), for unit types the filter takes. */
    private Stream<JsonObject> prices(int serviceId, String kind, Predicate<Integer> unitType) {
        return all("prices").filter(p -> p.get("serviceId").getAsInt() == serviceId && (kind == null || kind.equals(kind(p.get("serviceTypeId").getAsInt())))
                && stream(p.getAsJsonArray("unitTypeIds")).anyMatch(t -> unitType.test(t.getAsInt())));
    }

    private JsonObject priceDetails(JsonObject price) {
        JsonObject j = price.deepCopy();
        double excl = price.get("priceExcludingVAT").getAsDouble(), vat = r2(excl * number("vatRate"));
        j.addProperty("service", s(service(price.get("serviceId").getAsInt()), "service"));
        j.addProperty("vatAmount", vat);
        j.addProperty("priceIncludingVAT", r2(excl + vat));
        return j;
    }

    /** A service as SubCategoriesAndServices, with its lowest prices for the unit class. */
    private JsonObject serviceFor(JsonObject service, int unitClassId) {
        JsonObject j = service.deepCopy();
        for (String kind : new String[] {"oneTime", "contract", "inspection"})
            j.addProperty(kind.equals("oneTime") ? "oneOffMinimumPrice" : kind + "MinimumPrice", prices(service.get("serviceId").getAsInt(), kind,
                    t -> classOf(t) == unitClassId).mapToInt(p -> p.get("priceExcludingVAT").getAsInt()).min().orElse(0));
        return j;
    }

    private Stream<JsonObject> servicesOf(int unitClassId) { return all("services").filter(s -> has(s, "unitClassIds", unitClassId)); }

    // --- time slots and teams

    private LocalTime dayStart() { return LocalTime.parse(rules().get("dayStart").getAsString()); }

    private LocalTime dayEnd() { return LocalTime.parse(rules().get("dayEnd").getAsString()); }

    private boolean closed(LocalDate day) { return has(rules(), "closedDays", day.getDayOfWeek().name()); }

    /** The first day that can be booked: tomorrow, or later once the day's cut-off hour has passed. */
    private LocalDate earliest() {
        LocalDateTime n = now();
        JsonObject extra = rules().getAsJsonObject("cutOffDayExtra");
        return n.toLocalDate().plusDays(n.getHour() < rules().get("maxAllowedHour").getAsInt() ? 1
                : 2 + (extra.has(n.getDayOfWeek().name()) ? extra.get(n.getDayOfWeek().name()).getAsInt() : 0));
    }

    /** Why an appointment cannot start at this time, or null when it can. */
    private String slotRule(LocalDateTime start) {
        if (closed(start.toLocalDate())) return "This time slot is not available, we do not work on " + start.getDayOfWeek().name().toLowerCase(Locale.US) + "s.";
        if (start.toLocalDate().isBefore(earliest())) return "The earliest date that can be booked is " + earliest() + ".";
        if (start.toLocalTime().isBefore(dayStart()) || !start.toLocalTime().isBefore(dayEnd())) return "Appointments start between " + dayStart() + " and " + dayEnd() + ".";
        return null;
    }

    private Stream<Appt> appointments() { return orders.values().stream().flatMap(o -> o.appts.stream()); }

    /** Whether the team has no booked or planned visit in [start, end), the moving appointment left aside. */
    private boolean free(String employee, LocalDateTime start, LocalDateTime end, Appt moving, List<Appt> planned) {
        return Stream.concat(appointments(), planned.stream())
                .noneMatch(a -> a != moving && a.employee.equals(employee) && a.start.isBefore(end) && start.isBefore(a.end));
    }

    private Stream<JsonObject> team(String skill, String zone) { return all("employees").filter(e -> has(e, "skills", skill) && has(e, "zones", zone)); }

    /** The team that takes the visit: the one asked for, or the first free one when none is named; null when none can. */
    private String staff(String asked, Order o, LocalDateTime start, Appt moving, List<Appt> planned) {
        boolean any = asked == null || asked.trim().isEmpty() || asked.equals("null");
        return team(o.skill, o.zone).map(e -> s(e, "employeeId"))
                .filter(id -> (any || id.equals(asked)) && free(id, start, end(start, o.hours), moving, planned)).findFirst().orElse(null);
    }

    private static LocalDateTime end(LocalDateTime start, double hours) { return start.plusMinutes(Math.round(hours * 60)); }

    /** A busy range as the app reads it: a slot strictly inside (Start, End) is taken. */
    private static JsonObject range(LocalDateTime start, LocalDateTime end) { return o("Start", ISO.format(start.minusSeconds(1)), "End", ISO.format(end)); }

    private Appt visit(Order o, LocalDateTime start, String employee) {
        Appt a = new Appt();
        a.order = o;
        a.employee = employee;
        a.start = start;
        a.end = end(start, o.hours);
        return a;
    }

    /**
     * Plans the order's visits: the sessions the customer picked ({DateTimeFromString, EmployeeId} each), or a year of
     * visits when a contract is scheduled for the customer. Slots that cannot be had go to refused, rule breaks to reasons.
     */
    private List<Appt> plan(Order o, String sessions, int visits, JsonArray refused, List<String> reasons) {
        List<Appt> planned = new ArrayList<>();
        List<Object[]> asked = new ArrayList<>();
        if (o.autoSchedule) {
            for (int i = 0; i < visits; i++) {
                LocalDateTime found = null;
                LocalDate day = earliest().plusDays(Math.max(1, 365 / visits) * (long) i);
                for (int d = 0; d < 14 && found == null; d++, day = day.plusDays(1))
                    for (LocalDateTime t = day.atTime(dayStart()); !closed(day) && found == null && t.toLocalTime().isBefore(dayEnd()); t = t.plusMinutes(30))
                        if (staff(null, o, t, null, planned) != null) found = t;
                asked.add(new Object[] {found == null ? day.atTime(dayStart()) : found, null});
                if (found != null) planned.add(visit(o, found, staff(null, o, found, null, planned)));
            }
            planned.clear();
        } else if (sessions != null && !sessions.trim().isEmpty()) {
            for (JsonElement e : JsonParser.parseString(sessions).getAsJsonArray()) {
                JsonObject session = e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
                asked.add(new Object[] {when(s(session, "DateTimeFromString")), session.has("EmployeeId") ? s(session, "EmployeeId") : null});
            }
        }
        for (Object[] a : asked) {
            LocalDateTime start = (LocalDateTime) a[0];
            String rule = slotRule(start), employee = rule == null ? staff((String) a[1], o, start, null, planned) : null;
            if (employee != null) { planned.add(visit(o, start, employee)); continue; }
            JsonObject team = all("employees").filter(t -> s(t, "employeeId").equals(a[1])).findFirst().orElse(null);
            refused.add(o("employeeId", 0, "teamNames", team == null ? "" : s(team, "teamNames"), "shiftId", refused.size() + 1, "isAvailable", false,
                    "dateTimeFrom", ISO.format(start), "dateTimeTo", ISO.format(end(start, o.hours)), "isBooked", rule == null));
            if (rule != null) reasons.add(rule);
        }
        return planned;
    }

    // --- customers, units, orders

    private Cust byEmail(String email) { return customers.values().stream().filter(c -> c.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null); }

    private JsonObject customer(Cust c) {
        return o("customerID", c.id, "fullName", c.name, "email", c.email, "phoneNumber", c.phone, "password", null, "rePassword", null, "customerType", c.type,
                "profileImageURL", c.photo == null ? "" : base + "Customer/ProfileImage?customerId=" + c.id, "channel", c.channel, "profileImage", null);
    }

    private static JsonObject user(String access, String refresh, JsonObject customer, String problem) {
        return o("access_Token", access, "refreshToken", refresh, "customer", customer, "errors", problem == null ? list() : list(problem),
                "isSuccess", problem == null, "message", problem);
    }

    private static boolean isEmail(String s) { return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    private static boolean isPhone(String s) { return s != null && s.trim().matches("\\+?[0-9 ]{7,15}"); }

    private Unit unitOf(Cust c, int id) {
        Unit u = units.get(id);
        if (u == null || u.deleted || u.cust != c.id) throw new Fail(404, "No such unit.");
        return u;
    }

    private Unit fillUnit(Call x, Unit u) {
        u.name = x.need("unitFriendlyName");
        u.location = x.need("unitLocation");
        u.area = x.num("areaID");
        u.type = x.num("unitTypeID");
        u.lat = x.need("locationLatitude");
        u.lng = x.need("locationLongitude");
        check(ref("areas", "areaID", u.area) != null, "No such area.");
        check(ref("unitCategories", "unitTypeId", u.type) != null, "No such unit type.");
        try { Double.parseDouble(u.lat); Double.parseDouble(u.lng); } catch (NumberFormatException e) { throw new Fail(400, "The unit location is not valid."); }
        return u;
    }

    private JsonObject unit(Unit u) {
        JsonObject area = ref("areas", "areaID", u.area), size = ref("unitCategories", "unitTypeId", u.type);
        int cls = size.get("unitClassId").getAsInt();
        return o("customerUnitId", u.id, "customerID", u.cust, "unitFriendlyName", u.name, "unitLocation", u.location, "unitTypeID", u.type,
                "unitClassId", String.valueOf(cls), "unitClass", s(ref("unitTypes", "unitClassId", cls), "unitClass"), "unitSize", s(size, "unitSize"),
                "areaId", u.area, "area", s(area, "area"), "city", s(area, "city"), "zone", s(area, "zone"), "locationLongitude", u.lng, "locationLatitude", u.lat);
    }

    /** The order with this number (the caller's own when a caller is given). */
    private Order orderOf(Cust c, int no) {
        Order o = orders.get(no);
        if (o == null || (c != null && o.cust != c.id)) throw new Fail(404, "No such service order.");
        return o;
    }

    private static double orderDue(Order o) { return o.cash ? 0 : Math.max(0, r2(o.toPay - o.paid)); }

    /** What is owed: the order's own price unless paid in cash, then its accepted quotation unless paid in cash. */
    private static double due(Order o) {
        Quote q = o.quote;
        return r2(orderDue(o) + (q == null || q.cash || !q.status.equals("Accepted") ? 0 : Math.max(0, q.toPay - q.paid)));
    }

    private Order owing(int no) {
        Order o = orderOf(null, no);
        check(due(o) > 0, "Order " + o.no + " has nothing left to pay.");
        return o;
    }

    private String quoteStatus(Quote q) { return q.status.equals("Pending") && now().isAfter(q.expires) ? "Expired" : q.status; }

    private boolean completed(Order o) { return !o.appts.isEmpty() && o.appts.stream().allMatch(a -> a.end.isBefore(now())); }

    private boolean callOutOpen(Order o) {
        return o.annual && o.confirmed && due(o) == 0 && o.created.plusYears(1).isAfter(now())
                && o.callOuts < number("freeCallOutsPerContract") && service(o.serviceId).getAsJsonArray("callOutServiceIds").size() > 0;
    }

    private String status(Order o) {
        if (o.quote != null && !o.quote.status.equals("Accepted")) return "Quotation " + (quoteStatus(o.quote).equals("Pending") ? "Issued" : quoteStatus(o.quote));
        if (due(o) > 0) return "Pending Payment";
        if (!o.confirmed) return "Payment Received";
        return o.appts.isEmpty() ? "Awaiting Appointment" : completed(o) ? "Completed" : "Scheduled";
    }

    private String serviceType(Order o) {
        JsonObject t = ref("serviceTypes", "serviceTypeId", o.serviceTypeId);
        return o.contract > 0 ? "Free Call-out" : t == null ? "" : s(t, "serviceType");
    }

    /** An issued quotation awaits the customer's acceptance and payment. */
    private boolean quoted(Order o) { return o.quote != null && quoteStatus(o.quote).equals("Pending"); }

    private JsonObject orderStatus(Order o) {
        return o("serviceOrderNo", o.no, "serviceType", serviceType(o), "serviceId", o.serviceId, "service", o.service, "createdDate", ISO.format(o.created),
                "unitLocation", units.get(o.unit).location, "serviceOrderStatus", status(o),
                "resolutionDate", completed(o) ? ISO.format(o.appts.get(o.appts.size() - 1).end) : "", "serviceIconURL", s(service(o.serviceId), "serviceIconURL"),
                "isServicePendingPayment", due(o) > 0 || quoted(o), "showQuotationPDF", quoted(o) || (o.quote != null && due(o) == 0),
                "isFeedbackPending", completed(o) && o.feedback == 0, "isFreeCalloutEnabled", callOutOpen(o),
                "teamSkillset", o.skill, "zone", o.zone, "visitDuration", o.hours);
    }

    private JsonObject appointment(Appt a) {
        Order o = a.order;
        Unit u = units.get(o.unit);
        return o("appointmentId", a.id, "serviceOrderNo", o.no, "serviceId", o.serviceId, "service", o.service, "unitLocation", u.location,
                "serviceType", serviceType(o), "appointmentStartTime", ISO.format(a.start), "appointmentEndTime", ISO.format(a.end),
                "serviceIconURL", s(service(o.serviceId), "serviceIconURL"), "unitFriendlyName", u.name, "zone", o.zone, "teamSkillset", o.skill);
    }

    /** The caller's appointments of orders that owe nothing, by start time, filtered. */
    private List<JsonObject> appointmentsOf(Call x, Predicate<Appt> which) {
        Cust c = x.who();
        return appointments().filter(a -> a.order.cust == c.id && due(a.order) == 0 && which.test(a))
                .sorted(Comparator.comparing(a -> a.start)).map(this::appointment).collect(toList());
    }

    private void note(int cust, String key, Order o, String extra) {
        JsonObject t = data.getAsJsonObject("notifications").getAsJsonObject(key);
        String[] text = {s(t, "title"), s(t, "description")};
        for (int i = 0; i < 2; i++) text[i] = text[i].replace("{no}", "" + o.no).replace("{service}", o.service).replace("{extra}", extra == null ? "" : extra).trim();
        notes.computeIfAbsent(cust, k -> new ArrayList<>()).add(0, o("title", text[0], "description", text[1], "descKey", key + "_DESCRIPTION",
                "createdOn", ISO.format(now()), "id", hex(8), "titleKey", key, "isRead", false, "isDeleted", false, "senderID", "0", "receiverID", "" + cust, "language", 1));
    }

    /** The caller's notifications that are not deleted (userID, when sent, must be the caller). */
    private Stream<JsonObject> notesOf(Call x) {
        Cust c = x.who();
        if (x.get("userID") != null && x.num("userID") != c.id) throw new Fail(403, "These notifications belong to another customer.");
        return notes.computeIfAbsent(c.id, k -> new ArrayList<>()).stream().filter(n -> !n.get("isDeleted").getAsBoolean());
    }

    /** The AED the customer's points are worth, once there are enough of them to use. */
    private double usableAed(Cust c) { return c.points >= loyalty("minUsablePoints") ? r2(c.points * loyalty("aedPerPoint")) : 0; }

    private void redeem(Cust c, double aed) { c.points -= Math.min(c.points, (int) Math.ceil(aed / loyalty("aedPerPoint") - 1e-9)); }

    private void earn(int cust, double aed) { customers.get(cust).points += (int) Math.floor(aed * loyalty("pointsPerAED") + 1e-9); }

    /** The order goes ahead, paid in full or to be paid in cash; an inspection gets its quotation. */
    private void confirm(Order o) {
        o.confirmed = true;
        note(o.cust, "ORDER_CONFIRMED", o, o.appts.isEmpty() ? "" : "First visit: " + shown(o.appts.get(0).start) + ".");
        if (!o.inspection || o.quote != null) return;
        Quote q = o.quote = new Quote();
        int n = 1;
        for (JsonElement e : service(o.serviceId).getAsJsonArray("quotationItems")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            double amount = r2(item.get("quantity").getAsInt() * item.get("itemPrice").getAsDouble());
            item.addProperty("itemSequenceNumber", n++);
            item.addProperty("itemAmount", amount);
            q.items.add(item);
            q.excl = r2(q.excl + amount);
        }
        q.vat = r2(q.excl * number("vatRate"));
        q.incl = q.toPay = r2(q.excl + q.vat);
        q.created = now();
        q.expires = q.created.plusDays(data.getAsJsonObject("quotation").get("validityDays").getAsInt());
        note(o.cust, "QUOTATION_ISSUED", o, null);
    }

    /** Money received for an order: what the order itself owes first, then its accepted quotation. */
    private void pay(Order o, double amount) {
        double toOrder = Math.min(amount, orderDue(o));
        o.paid = r2(o.paid + toOrder);
        if (o.quote != null) o.quote.paid = r2(o.quote.paid + amount - toOrder);
        earn(o.cust, amount);
        note(o.cust, "PAYMENT_RECEIVED", o, money(amount));
    }

    private static JsonObject orderRefused(String message, JsonArray dates, int reason) {
        return o("serviceOrderNo", 0, "isSuccess", false, "errors", o(), "invalidBookShiftDates", o("booksShiftDates", dates, "message", message, "booksShiftResponseEnum", reason));
    }

    private JsonObject quotation(Order o) {
        Quote q = o.quote;
        if (q == null) throw new Fail(404, "This order has no quotation.");
        Unit u = units.get(o.unit);
        JsonObject area = ref("areas", "areaID", u.area), rules = data.getAsJsonObject("quotation"), service = service(o.serviceId);
        return o("quotationMasterDtls", o("serviceOrderNumber", o.no, "customerName", customers.get(o.cust).name, "customerPhone", customers.get(o.cust).phone,
                "quotationDescription", service.has("quotationDescription") ? s(service, "quotationDescription") : o.service, "customerUnitID", u.id,
                "unitLocation", u.location, "area", s(area, "area"), "zone", s(area, "zone"), "quotationCreationDate", ISO.format(q.created),
                "quotationExpiryDate", ISO.format(q.expires), "quotationValidityTime", rules.get("validityDays"), "quotationExecutionTime", rules.get("executionDays"),
                "quotationMobilizationTime", rules.get("mobilizationDays"), "quotationAmountExcVAT", q.excl, "quotationVAT", q.vat, "quotationAmountIncVAT", q.incl,
                "quotationRedeemedAmount", r2(q.incl - q.redeemed), "quotationTotalAmount", q.incl, "quotationStatus", quoteStatus(q),
                "workOrderNumber", q.status.equals("Accepted") ? "WO-" + o.no : null), "itemDetails", q.items);
    }

    /** The payment of the transaction, session and secure id sent, or null. */
    private Pay payment(Call x) {
        Pay p = payments.get(x.need("transactionId"));
        return p != null && p.sessionId.equals(x.get("sessionId")) && p.secureId.equals(x.get("secureId")) ? p : null;
    }

    private static boolean luhn(String number) {
        String digits = String.valueOf(number).replaceAll("[\\s-]", "");
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = (digits.charAt(digits.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        return digits.matches("\\d{12,19}") && sum % 10 == 0;
    }

    private Object reschedule(Call x, int appointmentId, String startText, String employee) {
        Cust c = x.who();
        Appt a = appointments().filter(p -> p.id == appointmentId && p.order.cust == c.id).findFirst().orElse(null);
        if (a == null) return success(false, "No such appointment.");
        if (!a.start.isAfter(now())) return success(false, "This appointment has already started and cannot be rescheduled.");
        LocalDateTime start = when(startText);
        String rule = slotRule(start), who = staff(employee != null ? employee : a.employee, a.order, start, a, new ArrayList<>());
        if (who == null && employee == null) who = staff(null, a.order, start, a, new ArrayList<>());
        if (rule != null || who == null) return success(false, rule != null ? rule : TAKEN);
        a.employee = who;
        a.start = start;
        a.end = end(start, a.order.hours);
        note(c.id, "APPOINTMENT_RESCHEDULED", a.order, shown(start));
        return success(true, "Your appointment has been rescheduled.");
    }

    // --- the routes

    private Object route(Call x) {
        switch (x.route) {
        // customers
        case "POST Customer/Register": {
            Cust c = new Cust();
            c.name = x.need("fullName");
            c.email = x.need("email");
            c.phone = x.need("phoneNumber");
            c.password = String.valueOf(x.get("password"));
            c.type = x.num("customerType");
            c.channel = x.get("channel");
            c.photo = x.file;
            check(isEmail(c.email), "The email address is not valid.");
            check(byEmail(c.email) == null, "Email '" + c.email + "' is already taken.");
            check(isPhone(c.phone), "The phone number is not valid.");
            check(c.password.length() >= 6 && x.get("password") != null, "The password must be at least 6 characters long.");
            check(c.password.equals(x.get("rePassword")), "The password and confirmation password do not match.");
            check(ref("unitTypes", "unitClassId", c.type) != null, "No such customer type.");
            customers.put(c.id = nextCustomer++, c);
            return success(true, "Your account has been created, you can log in now.");
        }
        case "POST Customer/Login": {
            String refresh = x.request.getHeader("refreshToken");
            Cust c = byEmail(x.need("email"));
            if (refresh != null && (c == null || !Integer.valueOf(c.id).equals(refreshTokens.remove(refresh))))
                return user(null, null, null, "Your saved log-in has expired, please enter your password.");
            if (refresh == null && (c == null || !c.password.equals(x.get("password")))) return user(null, null, null, "Incorrect email or password");
            String access = hex(24), renewed = hex(24);
            accessTokens.put(access, c.id);
            refreshTokens.put(renewed, c.id);
            if (x.get("NotificationToken") != null) pushTokens.put(access, x.get("NotificationToken"));
            return user(access, renewed, customer(c), null);
        }
        case "POST Customer/Logout":
            x.who();
            accessTokens.remove(x.token());
            pushTokens.remove(x.token());
            return success(true, "You have been logged out.");
        case "GET Customer/GetProfileDetails": return customer(x.who());
        case "GET Customer/ProfileImage": {
            Cust c = customers.get(x.num("customerId"));
            if (c == null || c.photo == null) throw new Fail(404, "No profile image.");
            return new MockResponse().addHeader("Content-Type", "image/png").setBody(new Buffer().write(c.photo));
        }
        case "POST Customer/UpdateProfile": {
            Cust c = x.who();
            if (x.get("FullName") == null || x.get("FullName").trim().isEmpty()) return success(false, "The full name is required.");
            if (!isPhone(x.get("PhoneNumber"))) return success(false, "The phone number is not valid.");
            c.name = x.get("FullName").trim();
            c.phone = x.get("PhoneNumber").trim();
            if (x.file != null) c.photo = x.file;
            return success(true, "Your profile has been updated.");
        }
        case "POST Customer/ChangePassword": {
            Cust c = x.who();
            String password = String.valueOf(x.get("newPassword"));
            check(c.password.equals(x.get("currentPassword")), "Old password doesn't match");
            if (!password.equals(x.get("reNewPassword"))) return success(false, "The new password and confirmation password do not match.");
            if (x.get("newPassword") == null || password.length() < 6) return success(false, "The password must be at least 6 characters long.");
            c.password = password;
            refreshTokens.values().removeIf(id -> id == c.id);
            return success(true, "Your password has been changed.");
        }
        case "POST Customer/ForgetPassword": {
            Cust c = byEmail(x.need("email"));
            return c == null ? success(false, "User account does not exist.") : success(true, "We sent password reset instructions to " + c.email + ".");
        }
        case "GET Customer/GetTermsAndConditions": x.who(); return s(data, "customerTermsHtml");
        case "GET Customer/GetLoyaltyPoints": {
            Cust c = x.who();
            return o("loyaltyPoints", "" + c.points, "loyaltyPointsInAED", money(c.points * loyalty("aedPerPoint")), "isUsable", c.points >= loyalty("minUsablePoints"));
        }
        case "POST PushNotification/RefreshToken":
            x.who();
            pushTokens.put(x.token(), x.need("notificationToken"));
            return success(true, "The notification token has been saved.");

        // common
        case "GET Common/GetMaxAllowedHour": return rules().get("maxAllowedHour").getAsString();
        case "GET Common/GetTermsAndConditions": x.caller(); return s(data, "commonTermsHtml");
        case "GET Common/PrivacyPolicyUrl": return base + s(data, "privacyPolicyPath");
        case "GET Common/PrivacyPolicy": return html("Privacy Policy", s(data, "privacyPolicyHtml"));
        case "GET Common/GetCurrentAppVersion": {
            JsonElement version = data.getAsJsonObject("appVersions").get(x.get("mobilePlatform") == null ? "2" : x.get("mobilePlatform"));
            return o("appVersion", version == null ? "" : version.getAsString(), "isSuccess", version != null);
        }
        case "GET Common/GetCallCenterNumber": return o("contactNumber", s(data, "callCenterNumber"));
        case "GET Common/GetContactUs": return data.get("contactUs");
        case "POST Common/PostContactUsFeedback": {
            x.caller();
            String problem = !isEmail(x.get("email")) ? "The email address is not valid." : Stream.of("customerName", "subject", "body")
                    .filter(f -> x.get(f) == null || x.get(f).trim().isEmpty()).map(f -> f + " is required.").findFirst().orElse(null);
            return o("customerName", x.get("customerName"), "email", x.get("email"), "phone", x.get("phone"), "subject", x.get("subject"), "body", x.get("body"),
                    "isSuccessful", problem == null, "errors", problem == null ? list() : list(problem), "isSuccess", problem == null,
                    "message", problem == null ? "Thank you, we will contact you soon." : problem);
        }
        case "GET Common/IsCashEnabledForNonInspectionRequests": return o("isCashEnabled", cashAllowed(false, 0));
        case "GET Common/IsCachEnabledForInspectionRequests": return o("isCashEnabled", cashAllowed(true, 0));

        // notifications
        case "GET Notifications/GetUserNotifications": return notesOf(x).collect(toList());
        case "GET Notifications/GetUnreadNotificationCounter": return (int) notesOf(x).filter(n -> !n.get("isRead").getAsBoolean()).count();
        case "GET Notifications/DeleteNotification": {
            String id = x.need("notificationId");
            notesOf(x).filter(n -> s(n, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "No such notification.")).addProperty("isDeleted", true);
            return success(true, "The notification has been deleted.");
        }
        case "POST Notifications/MarkAllNotificationsAsReadByByCustomerId":
            notesOf(x).forEach(n -> n.addProperty("isRead", true));
            return success(true, "All notifications are marked as read.");

        // units
        case "GET Units/GetCities": return all("areas").map(a -> s(a, "city")).distinct().map(city -> o("city", city)).collect(toList());
        case "GET Units/GetAreas": return all("areas").filter(a -> s(a, "city").equalsIgnoreCase(x.need("city"))).collect(toList());
        case "GET Units/GetUnitTypes": x.caller(); return data.get("unitTypes");
        case "GET Units/GetUnitCategories": return all("unitCategories").filter(c -> c.get("unitClassId").getAsInt() == x.num("unitClassId")).collect(toList());
        case "POST Units/AddCustomerUnit": {
            Cust c = x.who();
            if (x.get("CustomerID") != null && x.num("CustomerID") != c.id) throw new Fail(403, "A unit can only be added for yourself.");
            Unit u = fillUnit(x, new Unit());
            u.cust = c.id;
            units.put(u.id = nextUnit++, u);
            return o("id", u.id, "isSuccess", true, "message", "The unit has been added.", "unit", unit(u));
        }
        case "POST Units/UpdateCustomerUnit": {
            Unit u = unitOf(x.who(), x.num("customerUnitID")), changed = fillUnit(x, new Unit());
            changed.id = u.id;
            changed.cust = u.cust;
            units.put(u.id, changed);
            return success(true, "The unit has been updated.");
        }
        case "GET Units/GetCustomerUnits": {
            Cust c = x.who();
            return units.values().stream().filter(u -> u.cust == c.id && !u.deleted).map(this::unit).collect(toList());
        }
        case "POST Units/DeleteCustomerUnit": {
            Unit u = unitOf(x.who(), x.num("UnitID"));
            u.deleted = appointments().noneMatch(a -> a.order.unit == u.id && a.end.isAfter(now()));
            return o("isDeleted", u.deleted);
        }

        // catalogue
        case "GET ServiceOrder/GetCategories": x.caller(); return servicesOf(x.num("UnitClassId")).map(s -> s(s, "category")).distinct().collect(toList());
        case "GET ServiceOrder/GetServicesByUnitClassId": return servicesOf(x.num("UnitClassId")).map(s -> serviceFor(s, x.num("UnitClassId"))).collect(toList());
        case "GET ServiceOrder/GetServices":
            x.caller();
            return servicesOf(x.num("UnitClassId")).filter(s -> s(s, "category").equalsIgnoreCase(x.need("ServiceCategory")))
                    .map(s -> serviceFor(s, x.num("UnitClassId"))).collect(toList());
        case "GET ServiceOrder/GetServiceTypes":
            return all("serviceTypes").filter(t -> prices(x.num("ServiceId"), s(t, "kind"), u -> classOf(u) == x.num("UnitClassId")).findAny().isPresent())
                    .collect(toList());
        case "GET ServiceOrder/GetOneTimeServiceDetails":
            return prices(x.num("ServiceId"), null, u -> u == x.num("UnitTypeId")).filter(p -> p.get("serviceTypeId").getAsInt() == x.num("ServiceTypeId"))
                    .map(this::priceDetails).collect(toList());
        case "GET ServiceOrder/GetServiceContractDetails":
            return prices(x.num("ServiceId"), "contract", u -> u == x.num("UnitTypeId")).map(this::priceDetails).collect(toList());
        case "GET ServiceOrder/GetMaxCashValue": x.who(); return o("isSuccess", true, "value", data.get("maxCashValue"), "message", "");
        case "GET Promotions/GetAllPromotions":
            return all("promotions").filter(p -> has(p, "unitClassIds", x.num("typeId")) && when(s(p, "endDate")).isAfter(now())).collect(toList());
        case "GET CustomerFeedback/GetCustomerFeedbackTypes": return data.get("feedbackTypes");

        // booking
        case "POST ServiceOrder/GenerateInactiveSlots": {
            LocalDate day = when(x.need("SelectedDate").substring(0, 10) + " 00:00").toLocalDate();
            LocalDateTime open = day.atTime(dayStart()), close = day.atTime(dayEnd());
            Predicate<Appt> thatDay = a -> a.start.isBefore(close) && open.isBefore(a.end);
            String best = team(x.need("Skills"), x.need("Zone")).map(e -> s(e, "employeeId")).min(Comparator.comparingLong(id -> appointments()
                    .filter(a -> a.employee.equals(id) && thatDay.test(a)).mapToLong(a -> Duration.between(a.start, a.end).toMinutes()).sum())).orElse(null);
            JsonArray slots = new JsonArray();
            if (best == null || closed(day) || day.isBefore(earliest())) slots.add(range(open, close));
            else appointments().filter(a -> a.employee.equals(best) && thatDay.test(a)).sorted(Comparator.comparing(a -> a.start)).forEach(a -> slots.add(range(a.start, a.end)));
            return o("EmployeeId", best, "Slots", slots);
        }
        case "POST ServiceOrder/CreateNew": {
            Cust c = x.who();
            Unit u = unitOf(c, x.num("CustomerUnitId"));
            JsonObject price = ref("prices", "servicePriceId", x.num("ServicePriceId"));
            if (price == null || price.get("serviceId").getAsInt() != x.num("ServiceId") || !has(price, "unitTypeIds", u.type))
                return orderRefused("The selected service is not offered for this unit.", list(), 2);
            Order o = new Order(c.id, u, service(x.num("ServiceId")), s(price, "teamSkillset"), price.get("visitDurationInHours").getAsDouble(),
                    s(ref("areas", "areaID", u.area), "zone"));
            o.serviceTypeId = price.get("serviceTypeId").getAsInt();
            o.inspection = kind(o.serviceTypeId).equals("inspection");
            o.annual = kind(o.serviceTypeId).equals("contract");
            o.autoSchedule = o.annual && Boolean.parseBoolean(x.get("IsAutoSchedule"));
            int quantity = Math.max(1, x.num("OrderedQuantity"));
            if (quantity < price.get("minOrderQuantity").getAsInt()) return orderRefused("At least " + price.get("minOrderQuantity") + " must be ordered.", list(), 2);
            double discount = 0;
            if (x.get("PromotionId") != null && !x.get("PromotionId").trim().isEmpty() && x.num("PromotionId") > 0) {
                JsonObject p = ref("promotions", "id", x.num("PromotionId"));
                if (p == null || !when(s(p, "endDate")).isAfter(now()) || !has(p, "serviceIds", o.serviceId) || !has(p, "unitClassIds", classOf(u.type)))
                    return orderRefused("The promotion does not apply to this order.", list(), 2);
                discount = p.get("discount").getAsDouble();
            }
            o.excl = r2(price.get("priceExcludingVAT").getAsDouble() * (kind(o.serviceTypeId).equals("oneTime") ? quantity : 1) * (1 - discount / 100));
            o.vat = r2(o.excl * number("vatRate"));
            o.incl = r2(o.excl + o.vat);
            o.redeemed = r2(Math.max(0, Math.min(x.amount("RedeemedAmount"), Math.min(o.incl, usableAed(c)))));
            o.toPay = r2(o.incl - o.redeemed);
            o.cash = o.toPay == 0 || x.need("PaymentMode").matches("(?i)COD|1|cash");
            if (o.cash && o.toPay > 0 && !cashAllowed(o.inspection, o.toPay))
                return orderRefused("Please pay by card: cash is taken up to AED " + data.get("maxCashValue") + " where offered.", list(), 3);
            JsonArray refused = new JsonArray();
            List<String> reasons = new ArrayList<>();
            List<Appt> planned = plan(o, x.get("SessionsDates"), price.get("totalContrActualVisits").getAsInt(), refused, reasons);
            if (refused.size() > 0) return orderRefused(reasons.isEmpty() ? "Some of the chosen time slots are taken."
                    : reasons.get(0), refused, reasons.isEmpty() ? 1 : 2);
            if (planned.isEmpty() && !o.annual) return orderRefused("Please choose a date and time for the visit.", list(), 2);
            orders.put(o.no = nextOrder++, o);
            for (Appt a : planned) { a.id = nextAppointment++; o.appts.add(a); }
            o.attachments.addAll(x.files);
            redeem(c, o.redeemed);
            note(c.id, "ORDER_CREATED", o, o.attachments.isEmpty() ? null : o.attachments.size() + " file(s) attached.");
            if (o.cash) { earn(c.id, o.toPay); confirm(o); }
            return o("serviceOrderNo", o.no, "isSuccess", true, "errors", o(), "invalidBookShiftDates", o("booksShiftDates", list(), "message", "", "booksShiftResponseEnum", 0));
        }
        case "GET ServiceOrder/GetOrdersStatusByCustomerUnitId": {
            Cust c = x.who();
            int id = x.num("customerUnitId"); // 0 asks for the orders of all the caller's units
            Unit u = units.get(id);
            if (id != 0 && (u == null || u.cust != c.id)) throw new Fail(404, "No such unit.");
            return orders.values().stream().filter(o -> id == 0 ? o.cust == c.id : o.unit == id).sorted((a, b) -> b.no - a.no).map(this::orderStatus).collect(toList());
        }
        case "GET ServiceOrder/GetActiveAppointments": return appointmentsOf(x, a -> a.end.isAfter(now()));
        case "GET ServiceOrder/GetActiveAppointmentsByDate": {
            LocalDate day = when(x.need("date").substring(0, 10) + " 00:00").toLocalDate();
            return appointmentsOf(x, a -> a.start.toLocalDate().equals(day));
        }
        case "POST Appointment/RescheduleAppointment": return reschedule(x, x.num("appointmentId"), x.need("appointmentStartTime"), null);
        case "POST Appointment/RescheduleAppointmentSlotPicker": return reschedule(x, x.num("appointmentId"), x.need("appointmentStartTime"), x.need("employeeId"));
        case "POST Appointment/Manage": {
            Cust c = x.who();
            if (x.get("customerId") != null && x.num("customerId") != c.id) throw new Fail(403, "These appointments belong to another customer.");
            List<Order> paid = orders.values().stream().filter(o -> o.cust == c.id && !o.confirmed && due(o) == 0).collect(toList());
            paid.forEach(this::confirm);
            return success(true, paid.size() + " order(s) confirmed.");
        }

        // free call-outs
        case "GET ServiceOrder/GetServicesCallout":
            return stream(service(orderOf(null, x.num("ServiceOrderNo")).serviceId).getAsJsonArray("callOutServiceIds")).map(id -> service(id.getAsInt())).map(s -> o("serviceId", s.get("serviceId"), "service", s(s, "service"))).collect(toList());
        case "POST ServiceOrder/CreateContractualCallout": {
            Order k = orders.get(x.num("ContractServiceOrderNumber"));
            String problem = k == null || !callOutOpen(k) ? "No free call-out is left on this contract."
                    : !has(service(k.serviceId), "callOutServiceIds", x.num("ServiceId")) ? "This service is not covered by the contract." : null;
            if (problem != null) return o("isSuccessful", false, "message", problem, "serviceOrderNumber", 0);
            JsonObject service = service(x.num("ServiceId"));
            Order o = new Order(k.cust, units.get(k.unit), service, s(service, "callOutSkill"), service.get("callOutHours").getAsDouble(), k.zone);
            o.contract = k.no;
            o.cash = o.confirmed = true;
            k.callOuts++;
            orders.put(o.no = nextOrder++, o);
            note(o.cust, "CALLOUT_CREATED", o, "" + k.no);
            return o("isSuccessful", true, "message", "Your call-out request has been created.", "serviceOrderNumber", o.no);
        }
        case "POST Appointment/BookFreeCallOutAppointment": {
            Cust c = x.who();
            Order o = orderOf(c, x.num("ServiceOrderNo"));
            LocalDateTime start = when(x.need("appointmentStartTime"));
            String problem = o.contract == 0 ? "This order is not a call-out." : !o.appts.isEmpty() ? "This call-out is already booked." : slotRule(start);
            String who = problem == null ? staff(x.get("employeeId"), o, start, null, new ArrayList<>()) : null;
            if (problem != null || who == null) return success(false, problem != null ? problem : TAKEN);
            Appt a = visit(o, start, who);
            a.id = nextAppointment++;
            o.appts.add(a);
            note(c.id, "CALLOUT_BOOKED", o, shown(start));
            return success(true, "Your call-out has been booked.");
        }

        // feedback
        case "POST CustomerFeedback/PostCustomerFeedback": {
            Cust c = x.who();
            check(ref("feedbackTypes", "customerFeedbackTypeId", x.num("customerFeedbackTypeId")) != null, "No such feedback type.");
            if (x.num("serviceOrderNo") == 0) { // no order: feedback on the app itself (the menu's entry)
                appFeedback.add(o("customerId", c.id, "customerFeedbackTypeId", x.num("customerFeedbackTypeId"), "comments", x.get("comments"), "pageName", x.get("pageName")));
                return success(true, "Thank you for your feedback.");
            }
            Order o = orderOf(c, x.num("serviceOrderNo"));
            o.feedback = x.num("customerFeedbackTypeId");
            note(c.id, "FEEDBACK_RECEIVED", o, null);
            return success(true, "Thank you for your feedback.");
        }

        // quotations
        case "GET Quotation/GetQuotationDetails": return quotation(orderOf(x.who(), x.num("ServiceOrderId")));
        case "GET Quotation/ServiceQuotationDetailsUrl": return base + "Quotation/Details?ServiceOrderId=" + quotation(orderOf(x.who(), x.num("ServiceOrderId")))
                .getAsJsonObject("quotationMasterDtls").get("serviceOrderNumber");
        case "GET Quotation/Details": {
            Order o = orderOf(null, x.num("ServiceOrderId"));
            JsonObject m = quotation(o).getAsJsonObject("quotationMasterDtls");
            StringBuilder page = new StringBuilder("<h3>Quotation for order " + o.no + "</h3><p>" + s(m, "quotationDescription") + "</p><table>");
            for (JsonElement e : o.quote.items) page.append("<tr><td>").append(s(e.getAsJsonObject(), "itemDescription")).append("</td><td>")
                    .append(e.getAsJsonObject().get("quantity")).append("</td><td>").append(money(e.getAsJsonObject().get("itemAmount").getAsDouble())).append("</td></tr>");
            return html("Quotation", page + "</table><p>VAT AED " + money(o.quote.vat) + ", total AED " + money(o.quote.incl) + "</p><p>"
                    + s(m, "quotationStatus") + ", valid until " + shown(o.quote.expires) + "</p>");
        }
        case "POST Quotation/ServiceQuotationPay": {
            Cust c = x.who();
            if (x.get("CustomerID") != null && x.num("CustomerID") != c.id) throw new Fail(403, "This quotation belongs to another customer.");
            Order o = orderOf(c, x.num("ServiceOrderId"));
            Quote q = o.quote;
            boolean cash = x.need("Payment").matches("(?i)COD|1|cash");
            double redeemed = q != null && Boolean.parseBoolean(x.get("UseLoyaltyPoints")) ? Math.min(q.incl, usableAed(c)) : 0;
            String problem = q == null ? "This order has no quotation." : !quoteStatus(q).equals("Pending") ? "This quotation is " + quoteStatus(q).toLowerCase(Locale.US) + "."
                    : !Boolean.parseBoolean(x.get("termsAndConditions")) ? "Please accept the terms and conditions."
                    : Math.abs(x.amount("QuotationAmountIncVAT") - q.incl) > 0.01 ? "The quotation amount has changed, please review it again."
                    : cash && q.incl > redeemed && !cashAllowed(o.inspection, q.incl - redeemed) ? "Please pay this quotation by card." : null;
            if (problem == null) {
                q.redeemed = r2(redeemed);
                q.toPay = r2(q.incl - q.redeemed);
                q.cash = cash || q.toPay == 0;
                q.status = "Accepted";
                redeem(c, q.redeemed);
                if (q.cash) earn(c.id, q.toPay);
                note(c.id, "QUOTATION_ACCEPTED", o, q.cash ? "" : "AED " + money(q.toPay) + " is due by card.");
            }
            return o("booksShiftResponse", list(), "errors", problem == null ? list() : list(problem), "bookedDates", list(), "serviceOrderId", o.no);
        }

        // quick pay and payment
        case "GET QuickPay/GetQuickpayDetails": {
            x.caller();
            Order o = owing(x.num("serviceOrderNo"));
            Unit u = units.get(o.unit);
            return o("customerName", customers.get(o.cust).name, "unitlocation", u.location, "amountincludingVAT", money(o.incl + (o.quote == null ? 0 : o.quote.incl)),
                    "totalAmount", money(due(o)), "area", s(ref("areas", "areaID", u.area), "area"));
        }
        case "POST QuickPay/Pay": {
            x.caller();
            Order o = owing(x.num("ServiceOrderNo"));
            check(Math.abs(x.amount("Amount") - due(o)) <= 0.01, "The amount must be the amount due, AED " + money(due(o)) + ".");
            return o("serviceOrderNo", o.no, "amount", due(o), "isSuccess", true);
        }
        case "GET Payment/PaymentUrl": x.caller(); return base + "Payment/Pay?serviceOrderId=" + orderOf(null, x.num("serviceOrderId")).no;
        case "GET Payment/Pay": {
            Order o = orderOf(null, x.num("serviceOrderId"));
            return html("Payment", "<h3>Order " + o.no + ": AED " + money(due(o)) + "</h3><form method=\"post\"><input name=\"cardNumber\" placeholder=\"Card number\">"
                    + "<input name=\"cvv\" placeholder=\"CVV\"><button type=\"submit\">Pay</button></form>");
        }
        case "POST Payment/Pay": {
            Order o = orderOf(null, x.num("serviceOrderId"));
            boolean good = due(o) > 0 && luhn(x.get("cardNumber")) && String.valueOf(x.get("cvv")).matches("\\d{3,4}");
            if (good) pay(o, due(o));
            return new MockResponse().setResponseCode(302).addHeader("Location", base + "Payment/" + (good ? "Success" : "NotSuccessfulPayment") + "?serviceOrderId=" + o.no);
        }
        case "GET Payment/Success":
        case "GET Payment/NotSuccessfulPayment": return html("Payment", "<h3>Order " + x.num("serviceOrderId") + (x.route.endsWith("Success") ? " is paid" : " is not paid") + "</h3>");
        case "POST Payment/GenerateServiceOrderPaymentDetails": {
            Pay p = new Pay();
            p.order = owing(x.num("serviceOrderNumber"));
            p.no = nextPayment++;
            p.amount = due(p.order);
            p.secureId = hex(16);
            p.transactionId = "TXN" + p.no + hex(4);
            p.sessionId = "SESSION" + hex(16).toUpperCase(Locale.US);
            payments.put(p.transactionId, p);
            JsonObject config = data.getAsJsonObject("payment");
            return o("checkoutSession", o("merchant", s(config, "merchantId"), "result", "SUCCESS", "session", o("aes256Key", Base64.getEncoder().encodeToString(hex(32).getBytes()),
                    "authenticationLimit", 5, "id", p.sessionId, "updateStatus", "NO_UPDATE", "version", hex(5))), "paymentConfiguration", config,
                    "serviceOrderPaymentDetail", o("paymentOrderNo", p.no, "secureId", p.secureId, "serviceOrderNo", p.order.no, "totalAmountToPay", p.amount, "transactionId", p.transactionId));
        }
        case "POST Payment/CheckCardEnrollment": {
            Pay p = payment(x);
            if (p == null) throw new Fail(404, "No such payment.");
            return o("3DSecure", o("veResEnrolled", "Y", "xid", Base64.getEncoder().encodeToString(p.transactionId.getBytes(StandardCharsets.UTF_8))),
                    "3DSecureId", p.secureId, "merchant", s(data.getAsJsonObject("payment"), "merchantId"), "response", o("gatewayRecommendation", "PROCEED"));
        }
        case "POST Payment/FinishPayment": {
            x.caller();
            Pay p = payment(x);
            String problem = p == null ? "No such payment."
                    : p.done ? "This payment is already completed." : Math.abs(due(p.order) - p.amount) > 0.01 ? "The amount due has changed, please start the payment again."
                    : !standin.gateway.Gateway.approved(p.sessionId) ? "The card payment was declined." : null;
            if (problem == null) { p.done = true; pay(p.order, p.amount); }
            return o("gatewayResponse", o("isSuccess", problem == null, "message", problem == null ? "Payment of AED " + money(p.amount) + " completed." : problem,
                    "result", problem == null ? "SUCCESS" : "FAILURE"));
        }
        default: throw new Fail(404, "No such resource: " + x.request.getPath());
        }
    }
}
