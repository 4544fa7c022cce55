// Stands in for the app's backend: the HTTPS server for webservices.php, readersearch.php, tplservices.php, covers and book files.
package backend;

/*
 * Run: stubs/backend/start.sh (port 443 of 127.0.0.1), or BackendServer.start() from a test; see README's Stand-ins.
 *
 * Key names chosen where the app's parsers cannot tell them:
 *  - customerbooks[] elements: the BookSynkList field names _book_name, _book_category, _subs_product_id, _product_id,
 *    _sch_keywords, _products_author, _book_version, _date, _group_id, epub_status_change_date, _book_length,
 *    _copied_content_length, tpl_statusl; every value E().
 *  - subscriptions[] elements: the Subscriptions field names _sub_products_id, _sub_orders_id, _sub_products_name,
 *    _sub_products_image, _sub_activation_date, _sub_expiry_date (yyyy-MM-dd), _sub_plan_type, _sub_trial_status,
 *    _sub_autorenewal; every value E().
 *  - note_list[] elements: book_image_filename, note_title, note, n_date_modified (yyyy-MM-dd HH:mm:ss); every value E().
 *  - login server_date: E(yyyy-MM-dd HH:mm:ss), the server's local time.
 *  - tplservices.php replies: like readersearch.php, one encrypted blob holding
 *    {"responseCode","message","pdf_url"}; 402 on a wrong token.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The backend stand-in: serves every operation that the app calls over a small seeded data set. */
public final class BackendServer {
    private static BackendServer running;

    final Crypto crypto;
    final Books books;
    final Store store;
    final Search search;
    private final HttpsServer server;
    /** Download URLs handed out by bookdownload and tplservices: token -> file name and bytes. */
    final Map<String, Object[]> temporary = new ConcurrentHashMap<>();

    private BackendServer(Path dir, int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        crypto = Crypto.fromConfig(Path.of(System.getProperty("backend.config", "src/main/assets/configs/config.properties")));
        books = new Books();
        store = new Store(books);
        search = new Search(this);
        Path keystore = dir.resolve("keystore.jks");
        if (!Files.exists(keystore)) {
            Process prepare = new ProcessBuilder("bash", "stubs/backend/prepare.sh", dir.toString()).inheritIO().start();
            if (prepare.waitFor() != 0) throw new IOException("stubs/backend/prepare.sh failed");
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        Path plain = dir.resolve("books");
        Files.createDirectories(plain);
        for (Books.Book b : books.all()) if (b.file != null) Files.write(plain.resolve(b.fileName()), b.file);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/webservices/v21/webservices.php", ex -> handle(ex, this::webservices));
        server.createContext("/webservices/v21/readersearch.php", ex -> handle(ex, search::readersearch));
        server.createContext("/webservices/v21/tplservices.php", ex -> handle(ex, search::tplservices));
        server.createContext("/epubfile/", this::cover);
        server.createContext("/tmpbucket/", this::temporaryFile);
        server.createContext("/", ex -> send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    /** Starts the server on 127.0.0.1:443 with target/backend (system properties backend.dir and backend.port change them); idempotent. */
    public static synchronized BackendServer start() throws Exception {
        return start(Path.of(System.getProperty("backend.dir", "target/backend")), Integer.getInteger("backend.port", 443));
    }

    public static synchronized BackendServer start(Path dir, int port) throws Exception {
        if (running == null) running = new BackendServer(dir, port);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            ((java.util.concurrent.ExecutorService) running.server.getExecutor()).shutdownNow();
            running = null;
        }
    }

    /** The last one-time PIN mailed to this address (the server "mails" by printing), or null. */
    public String lastOtp(String email) {
        synchronized (store) {
            Store.Customer c = store.byEmail(email);
            return c == null ? null : c.otp;
        }
    }

    /** The last mail sent to this address, or null. */
    public String lastMail(String email) {
        synchronized (store) {
            Store.Customer c = store.byEmail(email);
            return c == null ? null : c.mail;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 443);
        start(Path.of(System.getProperty("backend.dir", "target/backend")), port);
        System.out.println("backend stand-in listening on https://127.0.0.1:" + port + "/");
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    interface Operation {
        /** Answers the decoded form fields with the reply body (HTTP 200). */
        String answer(Map<String, String> form, String remoteAddress) throws Exception;
    }

    private void handle(HttpExchange ex, Operation operation) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> form = new HashMap<>();
            for (String text : new String[]{query, body}) {
                if (text == null || text.isEmpty()) continue;
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String reply;
            synchronized (store) {
                reply = operation.answer(form, ex.getRemoteAddress().getAddress().getHostAddress());
            }
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("server error: " + e + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    /** GET /epubfile/<local key>, or with @2x before the extension for large screens. */
    private void cover(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/epubfile/".length());
        int scale = name.contains("@2x.") ? 2 : 1;
        Books.Book book = books.byLocalKey(name.replace("@2x.", "."));
        if (book == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such cover\n".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Books.cover(book, scale));
        }
    }

    /** GET /tmpbucket/<token>/<name>: a copy handed out by bookdownload or tplservices, until it is removed. */
    private void temporaryFile(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        Object[] entry = parts.length == 4 ? temporary.get(parts[2]) : null;
        if (entry == null || !entry[0].equals(parts[3])) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file\n".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = parts[3].endsWith(".pdf") && entry.length > 2 ? "application/pdf" : "application/octet-stream";
            send(ex, 200, type, (byte[]) entry[1]);
        }
    }

    /** Keeps bytes at a fresh unguessable URL on files.example and returns that URL. */
    String handOut(String name, byte[] bytes, boolean plainPdf) {
        String token = UUID.randomUUID().toString().replace("-", "");
        temporary.put(token, plainPdf ? new Object[]{name, bytes, "pdf"} : new Object[]{name, bytes});
        return "https://files.example/tmpbucket/" + token + "/" + name;
    }

    // ---- webservices.php: every field arrives encryptkey()'d; reply fields go back E() unless the app reads them plain ----

    String e(String s) {
        return crypto.encryptKey(s == null ? "" : s);
    }

    /** A reply: success and message, then each further key with its value, all E(). */
    private Map<String, Object> answer(String success, String message, String... more) {
        Map<String, Object> r = encrypted("success", success, "message", message);
        r.putAll(encrypted(more));
        return r;
    }

    private String webservices(Map<String, String> raw, String remote) throws Exception {
        Map<String, String> p = new HashMap<>();
        raw.forEach((k, v) -> p.put(k, crypto.decryptKey(v)));
        String action = p.get("action") == null ? "" : p.get("action");
        Map<String, Object> r;
        switch (action) {
            case "login": case "oauthlogin": r = login(p, action.equals("oauthlogin")); break;
            case "forgotpasswordrequest": r = sendOtp(p); break;
            case "validateotp": r = validateOtp(p); break;
            case "sign_up": r = signUp(p); break;
            case "getZones": r = with(with(answer("1", "ok"), "zonesCountry", store.countries), "zonesStates", store.states); break;
            case "bookImagedownload": r = library(p); break;
            case "subbookImagedownload": r = issues(p); break;
            case "get_collections": r = collections(p); break;
            case "get_collection_books": r = collectionBooks(p); break;
            case "get_products_editions": r = editions(); break;
            case "bookdownload": r = download(p, remote); break;
            case "tmpbucketFileremove": r = removeTemporary(p); break;
            case "validateCoupon": r = coupon(p); break;
            case "syncAccount": r = syncAccount(p); break;
            case "unregister": r = unregister(p); break;
            case "contactusmail": r = contact(p); break;
            case "syncNoteData": r = pullNotes(p); break;
            case "syncOfflineData": r = pushNotes(p); break;
            case "update_collections": r = pushCollections(p); break;
            default: r = answer("0", "Unknown action");
        }
        return Json.write(r);
    }

    /** null when customers_id, customers_password (the session key) and deviceid hold the customer's live session, else the refusal. */
    private Map<String, Object> refusal(Store.Customer c, Map<String, String> p) {
        String device = p.get("deviceid");
        if (c != null && (device == null || !c.devices.containsKey(device))) return answer("404", "This device is not registered for your account.");
        if (c == null || c.sessionKey == null || !device.equals(c.sessionDevice) || !c.sessionKey.equals(p.get("customers_password"))) {
            return answer("403", "Your session has ended. Please log in again.");
        }
        return suspended(c);
    }

    private Map<String, Object> suspended(Store.Customer c) {
        return c.suspension == null ? null : answer("421", c.suspension[1], "message_header", c.suspension[0], "message1", c.suspension[2]);
    }

    private Store.Customer customer(Map<String, String> p) {
        String id = p.get("customers_id");
        return id == null ? null : store.customers.get(id);
    }

    private Map<String, Object> login(Map<String, String> p, boolean oauth) {
        Store.Customer c = store.byEmail(p.get("username"));
        Map<String, Object> r;
        String device = p.get("deviceid");
        if (oauth) {
            String qr = p.get("qrTimestamp");
            if (qr != null && (!qr.matches("\\d{1,18}") || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(qr)) > 300)) {
                return withDate(answer("5", "This QR code has expired. Scan a new one."));
            }
            String email = p.get("username");
            if (c == null && email != null && email.matches("[^@\\s]+@[^@\\s]+")) {
                String name = p.get("name") == null || p.get("name").isBlank() ? email.substring(0, email.indexOf('@')) : p.get("name");
                c = store.customer(email.trim(), null, name, null);
            }
        } else if (c != null && (c.password == null || !c.password.equals(p.get("password")))) {
            c = null;
        }
        if (c == null || device == null) return withDate(answer("0", "Invalid e-mail or password."));
        if (!c.verified) {
            mailOtp(c);
            return withDate(answer("410", "Please verify your account with the OTP sent to your e-mail."));
        }
        if (c.suspension != null) return withDate(suspended(c));
        boolean known = c.devices.containsKey(device);
        if (!known && c.devices.size() >= c.maxDevices) return withDate(answer("3", "You have reached the limit of " + c.maxDevices + " devices."));
        if (c.sessionDevice != null && !c.sessionDevice.equals(device) && !"1".equals(p.get("logout_other_session"))) {
            return withDate(answer("4", "You are logged in on another device.", "customers_id", c.id));
        }
        c.devices.put(device, p.get("devicename") == null ? "" : p.get("devicename"));
        store.openSession(c, device);
        String trial = "yes".equals(p.get("activate_trial")) ? trial(c) : "";
        return withDate(answer(known ? "409" : "200", "Login successful.", "trial_status", trial, "customers_firstname", c.firstname,
                "customers_id", c.id, "customers_key", c.sessionKey, "customers_token", c.sessionToken,
                "audio_allow", String.valueOf(c.audioAllow), "trueprint_allow", String.valueOf(c.trueprintAllow)));
    }

    /** Grants a 14-day trial of the first subscription the customer does not hold (or holds expired), once an account. */
    private String trial(Store.Customer c) {
        for (Store.Subscription s : c.subscriptions.values()) if (s.trial()) return "This account has already had its free trial (" + s.name() + ").";
        for (Books.Book b : books.byProductId.values()) {
            if (!b.type.equals("sub") || (c.subscriptions.containsKey(b.productId) && !c.subscriptions.get(b.productId).expired())) continue;
            LocalDate today = LocalDate.now();
            c.subscriptions.put(b.productId, new Store.Subscription(b.productId, "T" + c.id, b.title(), "trial", today, today.plusDays(14), true));
            return "Your free trial of " + b.title() + " runs until " + today.plusDays(14) + ".";
        }
        return "No free trial is on offer for this account.";
    }

    private Map<String, Object> withDate(Map<String, Object> r) {
        r.put("server_date", e(LocalDateTime.now().format(Store.DATE_TIME)));
        return r;
    }

    private Map<String, Object> sendOtp(Map<String, String> p) {
        Store.Customer c = store.byEmail(p.get("email_address"));
        if (c == null) return answer("0", "No account uses this e-mail address.");
        if (!"ok".equals(p.get("account_activate"))) {
            c.password = new java.math.BigInteger(60, new java.security.SecureRandom()).toString(36);
            mail(c, "Your new password is " + c.password + ". Sign in with it, then change it on the store's site.");
            return answer("1", "A new password has been mailed to " + c.email + ".");
        }
        if (c.verified) return answer("2", "This account is already verified. Please log in.");
        mailOtp(c);
        return answer("1", "A one-time PIN has been sent to " + c.email + ".");
    }

    private void mailOtp(Store.Customer c) {
        c.otp = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        c.otpIssued = LocalDateTime.now();
        mail(c, "Your one-time PIN is " + c.otp + "; it is valid for 10 minutes.");
    }

    /** Mails the customer (the server "mails" by printing). */
    private static void mail(Store.Customer c, String text) {
        c.mail = text;
        System.out.println("[backend mail] to " + c.email + ": " + text);
    }

    private Map<String, Object> validateOtp(Map<String, String> p) {
        Store.Customer c = store.byEmail(p.get("email_address"));
        if (c == null) return answer("0", "No account uses this e-mail address.");
        if (c.otp == null || c.otpIssued.plusMinutes(10).isBefore(LocalDateTime.now())) return answer("2", "The PIN has expired. Please request a new one.");
        if (!c.otp.equals(p.get("otpPin") == null ? "" : p.get("otpPin").trim())) return answer("3", "Wrong PIN.");
        c.otp = null;
        if ("ok".equals(p.get("account_activate"))) c.verified = true;
        return answer("1", "Your account is verified.");
    }

    private Map<String, Object> signUp(Map<String, String> p) {
        if ("3".equals(p.get("signUpState"))) {
            Store.Customer c = store.customers.get(p.get("customer_id"));
            String password = p.get("password");
            if (c == null || c.verified || password == null || password.length() < 8) return answer("0", "Sign-up could not be completed.");
            boolean zone = false;   // the state sent must be a zone of the country sent, by id and by name
            for (Map<String, Object> z : store.states) {
                zone |= String.valueOf(z.get("zone_id")).equals(p.get("entry_zone_id")) && z.get("zone_name").equals(p.get("entry_state"))
                        && String.valueOf(z.get("zone_country_id")).equals(p.get("entry_country_id"));
            }
            if (!zone) return answer("0", "The state is not one of the country's.");
            c.password = password;
            return answer("1", "Account created. Verify it with the PIN we send you.");
        }
        String email = p.get("email"), phone = p.get("phone"), name = p.get("username");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+") || phone == null || name == null || name.isBlank()) return answer("0", "Name, e-mail and phone are required.");
        Store.Customer byEmail = store.byEmail(email), byPhone = store.byPhone(phone);
        // A pending sign-up (step 1 done, never verified) may be repeated, for example by a retried request.
        boolean pending = byEmail != null && !byEmail.verified && byEmail.password == null;
        if (byPhone != null && byPhone != byEmail) return answer("2", "This mobile number is already registered.");
        if (byEmail != null && !pending) return answer("3", "This e-mail address is already registered.");
        Store.Customer c = pending ? byEmail : store.customer(email.trim(), null, name.trim(), phone);
        c.firstname = name.trim();
        c.phone = phone;
        c.verified = false;
        return answer("1", "ok", "customer_id", c.id);
    }

    /** r with key set to a plain value. */
    private static Map<String, Object> with(Map<String, Object> r, String key, Object plain) {
        r.put(key, plain);
        return r;
    }

    /** An object of key, E(value), key, E(value), ... */
    private Map<String, Object> encrypted(String... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], e(keyValues[i + 1]));
        return row;
    }

    /** A customerbooks element; the copy limit is a fifth of the book's words. */
    private Map<String, Object> bookRow(Books.Book b) {
        return encrypted("_book_name", b.serverName(), "_book_category", b.category, "_subs_product_id", b.subsProductId,
                "_product_id", b.productId, "_sch_keywords", b.keywords, "_products_author", b.author, "_book_version", b.version,
                "_date", b.date, "_group_id", b.groupId, "epub_status_change_date", b.date, "_book_length", String.valueOf(b.length()),
                "_copied_content_length", String.valueOf(b.length() / 5), "tpl_statusl", b.type.equals("sub") ? "0" : "1");
    }

    private Map<String, Object> library(Map<String, String> p) {
        Store.Customer c = customer(p);
        Map<String, Object> refused = refusal(c, p);
        if (refused != null) return refused;
        List<Object> rows = new ArrayList<>();
        for (Books.Book b : books.byProductId.values()) {
            boolean regular = !b.issue && !b.type.equals("sub") && c.owned.contains(b.productId);
            if (regular || (b.type.equals("sub") && c.subscriptions.containsKey(b.subsProductId))) rows.add(bookRow(b));
        }
        List<Object> subscriptions = new ArrayList<>();
        for (Store.Subscription s : c.subscriptions.values()) {
            subscriptions.add(encrypted("_sub_products_id", s.productId(), "_sub_orders_id", s.orderId(), "_sub_products_name", s.name(),
                    "_sub_products_image", books.byProductId.get(s.productId()).localKey(), "_sub_activation_date", s.activation().toString(),
                    "_sub_expiry_date", s.expiry().toString(), "_sub_plan_type", s.planType(), "_sub_trial_status", s.trial() ? "1" : "0",
                    "_sub_autorenewal", "0"));
        }
        Map<String, Object> r = answer("1", "ok", "is_ip_user", c.ipUser ? "1" : "0", "logout_user_session_after", c.ipUser ? "7" : "30",
                "ebc_reader_version", System.getProperty("backend.readerVersion", "1"), "force_update", "0");
        return with(with(with(r, "allow_print", String.valueOf(c.trueprintAllow)), "customerbooks", rows), "subscriptions", subscriptions);
    }

    private Map<String, Object> issues(Map<String, String> p) {
        Store.Customer c = customer(p);
        Map<String, Object> refused = refusal(c, p);
        if (refused != null) return refused;
        String subscription = p.get("subscription_id") == null ? "" : p.get("subscription_id").split(":")[0].trim();
        List<Object> rows = new ArrayList<>();
        if (c.subscriptions.containsKey(subscription)) {
            for (Books.Book b : books.byProductId.values()) if (b.issue && b.groupId.equals(subscription)) rows.add(bookRow(b));
        }
        return with(answer("1", "ok"), "customerbooks", rows);
    }

    private Map<String, Object> collections(Map<String, String> p) {
        Store.Customer c = customer(p);
        if (c == null) return answer("0", "Unknown customer.");
        List<Store.Collection> mine = new ArrayList<>();
        for (Store.Collection k : store.collections.values()) if (k.customerId.equals(c.id)) mine.add(k);
        mine.sort((a, b) -> Integer.compare(a.position, b.position));
        List<Object> rows = new ArrayList<>();
        for (Store.Collection k : mine) {
            rows.add(Json.obj("id", String.valueOf(k.serial), "collection_id", k.id, "customers_id", c.id, "collection_name", k.name,
                    "device_type", "android", "collection_position", String.valueOf(k.position), "updated_at", k.updated, "created_at", k.created));
        }
        return with(answer("1", "ok"), "collections", rows);
    }

    private Map<String, Object> collectionBooks(Map<String, String> p) {
        Store.Collection k = p.get("collection_id") == null ? null : store.collections.get(p.get("collection_id"));
        if (k == null) return answer("0", "No such collection.");
        List<Object> rows = new ArrayList<>();
        k.books.forEach((product, created) -> rows.add(Json.obj("collection_id", k.id, "products_id", product, "created_at", created)));
        return with(answer("1", "ok"), "collection_books", rows);
    }

    private Map<String, Object> editions() {
        List<Object> rows = new ArrayList<>();
        for (Books.Book b : books.editions) {
            rows.add(Json.obj("products_id", b.parentProductId, "products_edition", b.editionName.split(" ")[0], "edition_display_name", b.editionName,
                    "products_attribute_filename", b.fileName(), "products_ebookname", b.prefix, "products_imagename", b.localKey(),
                    "products_name", books.byProductId.get(b.parentProductId).title(), "publisher", "Backend Press", "status", "1",
                    "creation_date", b.date, "updation_date", b.date));
        }
        return with(answer("1", "ok"), "products_editions", rows);
    }

    private Map<String, Object> download(Map<String, String> p, String remote) {
        Store.Customer c = customer(p);
        Map<String, Object> refused = refusal(c, p);
        if (refused != null) return refused;
        Books.Book b = p.get("bookname") == null ? null : books.byFileName(p.get("bookname").trim());
        if (b == null) return answer("2", "No such book.");
        if (c.ipUser && !remote.startsWith(c.ipNetwork)) return answer("406", "Your institution's access works only inside its network.");
        if (!b.subsProductId.equals("0")) {
            Store.Subscription s = c.subscriptions.get(b.subsProductId);
            if (s == null) return answer("0", "This book needs a subscription.");
            if (s.expired()) return answer("405", "Your subscription expired on " + s.expiry() + ".");
        } else if (!c.owned.contains(b.entitlementId())) {
            return answer("2", "This book is not in your library.");
        }
        return answer("1", "ok", "destinationBucketurl", handOut(c.id + "_" + b.fileName(), crypto.encrypt(b.file), false), "customer_ems", "",
                "purchase_plan", p.get("purchase_plan") == null ? "regularBook" : p.get("purchase_plan"), "ems_feature_id", b.productId);
    }

    private Map<String, Object> removeTemporary(Map<String, String> p) {
        String name = p.get("bookname");
        boolean removed = name != null && temporary.values().removeIf(entry -> entry[0].equals(name.trim()));
        return removed ? answer("1", "Temporary copy removed.") : answer("0", "No temporary copy of " + name + ".");
    }

    private Map<String, Object> coupon(Map<String, String> p) {
        Store.Customer c = customer(p);
        Map<String, Object> refused = refusal(c, p);
        if (refused != null) return refused;
        Store.Coupon k = p.get("couponcode") == null ? null : store.coupons.get(p.get("couponcode").trim().toUpperCase());
        if (k == null) return answer("0", "Invalid coupon code.");
        String usedBy = store.couponUsedBy.get(k.code());
        if (usedBy != null) return usedBy.equals(c.id) ? answer("3", "This book is already in your library.") : answer("2", "This coupon has already been used.");
        if (k.validUntil().isBefore(LocalDate.now())) return answer("5", "This coupon expired on " + k.validUntil() + ".");
        if (c.owned.contains(k.productId())) return answer("3", "This book is already in your library.");
        c.owned.add(k.productId());
        store.couponUsedBy.put(k.code(), c.id);
        return answer("1", "Coupon redeemed.", "bookname", books.byProductId.get(k.productId()).title());
    }

    private Map<String, Object> syncAccount(Map<String, String> p) {
        Store.Customer c = customer(p);
        Map<String, Object> refused = refusal(c, p);
        if (refused != null) return refused;
        return answer("1", "ok", "customers_firstname", c.firstname, "customers_id", c.id);
    }

    private Map<String, Object> unregister(Map<String, String> p) {
        Store.Customer c = customer(p);
        String device = p.get("deviceid");
        if (c == null || device == null || c.devices.remove(device) == null) return answer("0", "This device is not registered.");
        if (device.equals(c.sessionDevice)) c.sessionDevice = c.sessionKey = c.sessionToken = null;
        return answer("1", "Device unregistered.");
    }

    private Map<String, Object> contact(Map<String, String> p) {
        Store.Customer c = store.byEmail(p.get("email_address"));
        if (c == null) return answer("0", "No account uses this e-mail address.");
        System.out.println("[backend mail] to support, from " + c.email + ": " + p.get("subject") + " / " + p.get("messege"));
        return answer("1", "Thank you for your feedback.");
    }

    private Map<String, Object> pullNotes(Map<String, String> p) {
        Store.Customer c = customer(p);
        if (c == null) return answer("0", "Unknown customer.");
        List<Map<String, Object>> notes = new ArrayList<>(c.notes.values());
        notes.sort((a, b) -> String.valueOf(b.get("_date")).compareTo(String.valueOf(a.get("_date"))));
        if ("1".equals(p.get("latestonly")) && notes.size() > 1) notes = notes.subList(0, 1);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> n : notes) {
            rows.add(encrypted("book_image_filename", (String) n.get("_book_image_filename"), "note_title", (String) n.get("_title"),
                    "note", (String) n.get("_desc"), "n_date_modified", (String) n.get("_date")));
        }
        return with(answer("1", "ok"), "note_list", rows);
    }

    private Map<String, Object> pushNotes(Map<String, String> p) {
        Store.Customer c = customer(p);
        if (c == null) return answer("0", "Unknown customer.");
        List<Map<String, Object>> notes, tools;
        try {
            notes = Json.objects(p.get("notes_json"));
            tools = Json.objects(p.get("tool_json"));
        } catch (RuntimeException bad) {
            return answer("0", "Unreadable notes_json or tool_json.");
        }
        for (Map<String, Object> n : notes) {
            String book = String.valueOf(n.get("_book_image_filename")), title = String.valueOf(n.get("_title"));
            if ("2".equals(n.get("_sync"))) {
                c.notes.remove(book);
            } else {
                String date = n.get("_date") instanceof String && ((String) n.get("_date")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
                        ? (String) n.get("_date") : Store.now();
                Store.note(c, book, title, n.get("_desc") == null ? "" : String.valueOf(n.get("_desc")), date);
                if (n.get("_type") != null) c.notes.get(book).put("_type", String.valueOf(n.get("_type")));
            }
        }
        for (Map<String, Object> t : tools) {
            String span = String.valueOf(t.get("_toolbox_spanId"));
            if ("2".equals(t.get("_sync"))) {
                c.annotations.remove(span);
                c.deletedSpans.add(span);
            } else {
                c.annotations.put(span, t);
                c.deletedSpans.remove(span);
            }
        }
        List<Object> deleted = new ArrayList<>();
        for (String span : c.deletedSpans) deleted.add(encrypted("_toolbox_spanId", span));
        return with(answer("1", "ok"), "anno_span_id_list", deleted);
    }

    private Map<String, Object> pushCollections(Map<String, String> p) {
        Store.Customer c = customer(p);
        if (c == null) return answer("0", "Unknown customer.");
        List<Map<String, Object>> rows, bookRows;
        try {
            rows = Json.objects(p.get("collection_json"));
            bookRows = Json.objects(p.get("collection_book_json"));
        } catch (RuntimeException bad) {
            return answer("0", "Unreadable collection_json or collection_book_json.");
        }
        String now = Store.now();
        for (Map<String, Object> row : rows) {
            String id = String.valueOf(row.get("collection_id"));
            Store.Collection k = store.collections.get(id);
            if (k != null && !k.customerId.equals(c.id)) continue;
            int operation = row.get("operation") instanceof Number ? ((Number) row.get("operation")).intValue() : 0;
            int position = row.get("collection_position") instanceof Number ? ((Number) row.get("collection_position")).intValue() : 0;
            String name = row.get("collection_name") == null ? "" : String.valueOf(row.get("collection_name"));
            if (operation == 1 || operation == 2) {
                store.collections.remove(id);
            } else if (k == null) {
                store.collections.put(id, new Store.Collection(store.nextCollectionSerial++, id, c.id, name, position, now));
            } else {
                k.name = name;
                k.position = position;
                k.updated = now;
            }
        }
        for (Map<String, Object> row : bookRows) {
            Store.Collection k = store.collections.get(String.valueOf(row.get("collection_id")));
            if (k == null || !k.customerId.equals(c.id) || row.get("products_id") == null) continue;
            String product = String.valueOf(row.get("products_id"));
            if (row.get("operation") instanceof Number && ((Number) row.get("operation")).intValue() == 2) k.books.remove(product);
            else k.books.putIfAbsent(product, now);
            k.updated = now;
        }
        return answer("1", "Collections updated.");
    }
}
