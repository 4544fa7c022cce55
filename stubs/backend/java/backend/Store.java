// Stands in for the app's backend: customers, devices, sessions, subscriptions, coupons, collections and notes, in memory.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Everything the server remembers; seeded at start, changed only by requests. Callers synchronize on it. */
final class Store {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    record Subscription(String productId, String orderId, String name, String planType, LocalDate activation, LocalDate expiry, boolean trial) {
        boolean expired() {
            return expiry.isBefore(LocalDate.now());
        }
    }

    static final class Customer {
        final String id, email;
        String password, firstname, phone;
        boolean verified = true, ipUser;
        String ipNetwork;            // for an IP user: downloads only from addresses starting with this
        String[] suspension;         // header, message, message1 while the account is suspended
        int maxDevices = 2, audioAllow = 1, trueprintAllow = 1;
        String otp;
        String mail;                 // the last mail sent to the customer
        LocalDateTime otpIssued;
        final Map<String, String> devices = new LinkedHashMap<>();   // device id -> device name
        String sessionDevice, sessionKey, sessionToken;              // the one active session
        final Set<String> owned = new LinkedHashSet<>();             // product ids
        final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> notes = new LinkedHashMap<>();        // book key -> note (the app keeps one note per book key)
        final Map<String, Map<String, Object>> annotations = new LinkedHashMap<>();  // span id -> toolbox row
        final Set<String> deletedSpans = new LinkedHashSet<>();
        final List<String> searches = new ArrayList<>();

        Customer(String id, String email, String password, String firstname, String phone) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.firstname = firstname;
            this.phone = phone;
        }
    }

    static final class Collection {
        final String id, customerId, created;
        final int serial;
        String name, updated;
        int position;
        final Map<String, String> books = new LinkedHashMap<>();   // products id -> created at

        Collection(int serial, String id, String customerId, String name, int position, String created) {
            this.serial = serial;
            this.id = id;
            this.customerId = customerId;
            this.name = name;
            this.position = position;
            this.created = this.updated = created;
        }
    }

    /** A coupon gives one product; it is valid until its date and can be used once. */
    record Coupon(String code, String productId, LocalDate validUntil) {
    }

    final Books books;
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Collection> collections = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    final Map<String, String> couponUsedBy = new LinkedHashMap<>();   // coupon code -> customer id
    /** Search clubs: id -> name, then the product ids of the books it covers; the app takes the first row ("All", id 0) for every club. */
    final Map<String, String[]> clubs = new LinkedHashMap<>();
    final List<Map<String, Object>> countries = new ArrayList<>(), states = new ArrayList<>();
    int nextCustomerId = 1, nextCollectionSerial = 1;

    Store(Books books) {
        this.books = books;
        LocalDate today = LocalDate.now();
        Customer ann = customer("ann@example.com", "Reader@123", "Ann", "9876500001");
        ann.owned.addAll(List.of("101", "102"));
        ann.subscriptions.put("201", new Subscription("201", "5001", "Law journal", "yearly", today.minusMonths(2), today.plusYears(1), false));
        ann.subscriptions.put("202", new Subscription("202", "5002", "Tax digest", "monthly", today.minusMonths(3), today.minusDays(30), false));
        Collection favourites = new Collection(nextCollectionSerial++, "c_1700000000", ann.id, "Favourites", 1, "2024-01-20 10:00:00");
        favourites.books.put("101", "2024-01-20 10:00:00");
        collections.put(favourites.id, favourites);
        note(ann, "101_law_of_contractsaaaepub.png", "Offer and acceptance", "<p>Acceptance must be absolute.</p>", "2024-02-01 09:30:00");

        Customer bob = customer("bob@example.com", "Reader@456", "Bob", "9876500002");
        bob.owned.add("103");
        bob.maxDevices = 1;
        bob.trueprintAllow = 0;
        bob.audioAllow = 0;

        Customer newcomer = customer("new@example.com", "Reader@789", "Nina", "9876500003");
        newcomer.verified = false;

        Customer carl = customer("carl@example.com", "Reader@000", "Carl", "9876500004");
        carl.owned.add("101");
        carl.suspension = new String[]{"Account suspended", "Your account is suspended for unpaid invoices.", "Write to support to restore it."};

        Customer campus = customer("campus@uni.example", "Campus@123", "Campus library", "9876500005");
        campus.owned.addAll(List.of("101", "103"));
        campus.ipUser = true;
        campus.ipNetwork = "10.8.";

        for (Coupon k : List.of(new Coupon("WELCOME103", "103", today.plusYears(1)), new Coupon("TAXGUIDE", "102", today.plusYears(1)),
                new Coupon("OLDCODE", "102", today.minusDays(1)))) coupons.put(k.code(), k);

        clubs.put("0", new String[]{"All"});
        clubs.put("1", new String[]{"Law Club", "101", "103", "201", "301", "302"});
        clubs.put("2", new String[]{"Tax Club", "102", "202", "311"});

        countries.add(Json.obj("zone_id", 99, "zone_country_id", 99, "zone_code", "IN", "zone_name", "India"));
        countries.add(Json.obj("zone_id", 222, "zone_country_id", 222, "zone_code", "GB", "zone_name", "United Kingdom"));
        String[][] zones = {{"769", "99", "DL", "Delhi"}, {"770", "99", "MH", "Maharashtra"}, {"771", "99", "KA", "Karnataka"},
                {"772", "99", "TN", "Tamil Nadu"}, {"901", "222", "ENG", "England"}, {"902", "222", "SCT", "Scotland"}};
        for (String[] z : zones) {
            states.add(Json.obj("zone_id", Integer.parseInt(z[0]), "zone_country_id", Integer.parseInt(z[1]), "zone_code", z[2], "zone_name", z[3]));
        }
    }

    Customer customer(String email, String password, String firstname, String phone) {
        Customer c = new Customer(String.valueOf(nextCustomerId++), email, password, firstname, phone);
        customers.put(c.id, c);
        return c;
    }

    static void note(Customer c, String bookKey, String title, String text, String date) {
        c.notes.put(bookKey, Json.obj("_book_image_filename", bookKey, "_title", title, "_desc", text, "_type", "myNote", "_date", date));
    }

    Customer byEmail(String email) {
        if (email == null) return null;
        for (Customer c : customers.values()) if (c.email.equalsIgnoreCase(email.trim())) return c;
        return null;
    }

    Customer byPhone(String phone) {
        for (Customer c : customers.values()) if (c.phone != null && c.phone.equals(phone)) return c;
        return null;
    }

    /** A fresh key and token for the customer's one session, now on this device; older ones stop working. */
    void openSession(Customer c, String deviceId) {
        c.sessionDevice = deviceId;
        c.sessionKey = UUID.randomUUID().toString().replace("-", "");
        c.sessionToken = UUID.randomUUID().toString().replace("-", "");
    }

    /** May the customer read this book now: owned, or an issue of a subscription that has not expired. */
    boolean entitled(Customer c, Books.Book b) {
        if (b.type.equals("sub")) return false;
        if (!b.subsProductId.equals("0")) {
            Subscription s = c.subscriptions.get(b.subsProductId);
            return s != null && !s.expired();
        }
        return c.owned.contains(b.entitlementId());
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }
}
