// Stands in for the app's backend: the seeded books and the EPUB, PDF and PNG cover files made from them.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/** The catalogue, kept in memory; every book's file and cover is generated at start. */
final class Books {
    /** One chapter of a book: its title and paragraphs (a PDF gives each chapter one page). */
    record Chapter(String title, List<String> paragraphs) {
    }

    /**
     * A catalogue entry. type is epub, pdf or sub (a subscription container, no file); category is one the app filters by
     * (Books, Bare-Acts, Journals, Magazines, and Journals-sub or Magazines-sub for a subscription).
     */
    static final class Book {
        final String productId, prefix, type, category, author, keywords, version = "1.0", date = "2024-01-15";
        String subsProductId = "0", groupId = "0", parentProductId, editionName;
        boolean issue;
        final Color color;
        final List<Chapter> chapters = new ArrayList<>();
        byte[] file;

        Book(String productId, String prefix, String type, String category, String author, String keywords, Color color) {
            this.productId = productId;
            this.prefix = prefix;
            this.type = type;
            this.category = category;
            this.author = author;
            this.keywords = keywords;
            this.color = color;
        }

        /** The `_book_name` the server hands out: regular and issue shapes differ. */
        String serverName() {
            return issue ? prefix + "booktype" + type + ".png" : prefix + "booktype" + type + "imagetypepng";
        }

        /** The app's local key, also the cover file name and `_bookName_id` of search results. */
        String localKey() {
            return issue ? serverName() : prefix + "aaa" + type + ".png";
        }

        /** The downloaded file's name, sent back as `bookname` by bookdownload. */
        String fileName() {
            return issue ? prefix + "." + type : prefix + "aaapng." + type;
        }

        /** The title the app derives from the file name (an issue's PDF ends with a month number, shown as its name). */
        String title() {
            String rest = prefix.substring(prefix.indexOf('_') + 1);
            if (!issue) return Character.toUpperCase(rest.charAt(0)) + rest.substring(1).replace('_', ' ');
            if (!type.equals("pdf") || rest.contains("Vol_")) return rest.replace('_', ' ');
            int month = Integer.parseInt(rest.substring(rest.lastIndexOf('_') + 1));
            return rest.substring(0, rest.lastIndexOf('_')).replace('_', ' ') + " " + java.time.Month.of(month).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        }

        int length() {
            int words = 0;
            for (Chapter c : chapters) for (String p : c.paragraphs) words += p.split("\\s+").length;
            return words;
        }

        /** The product whose ownership entitles to this book (an old edition belongs to its product). */
        String entitlementId() {
            return parentProductId != null ? parentProductId : productId;
        }
    }

    final Map<String, Book> byProductId = new LinkedHashMap<>();
    final List<Book> editions = new ArrayList<>();

    Books() throws IOException {
        Book contracts = add(new Book("101", "101_law_of_contracts", "epub", "Books", "A. Sharma", "contract offer acceptance", new Color(0x2E7D32)));
        chapter(contracts, "Formation of a contract",
                "A contract is an agreement enforceable by law. Every contract begins with an offer made by one party to another.",
                "The offer must be communicated, and an acceptance must be absolute and unqualified to turn the offer into a promise.",
                "Consideration is the price paid for the promise; an agreement without consideration is void except in the cases the statute names.");
        chapter(contracts, "Capacity and free consent",
                "A minor cannot enter a binding contract, and a person of unsound mind may contract only while of sound mind.",
                "Consent is free when it is not caused by coercion, undue influence, fraud, misrepresentation or mistake.");
        chapter(contracts, "Breach and remedies",
                "When a contract is broken, the party who suffers the breach may claim compensation for loss that naturally arose from it.",
                "The limitation period for a suit on a contract is three years from the date of the breach.",
                "Specific performance is granted where damages are not an adequate remedy, for example the sale of a unique painting.");

        Book tax = add(new Book("102", "102_income_tax_guide", "pdf", "Books", "R. Mehta", "income tax return deduction", new Color(0x1565C0)));
        chapter(tax, "Who must file a return",
                "Every person whose total income exceeds the basic exemption limit must file a return of income before the due date.",
                "A late return attracts a fee and interest on the tax that remains unpaid.");
        chapter(tax, "Deductions",
                "Contributions to a provident fund and premiums on life insurance qualify for a deduction up to the annual limit.",
                "Interest on a housing loan is deductible for a self-occupied house within the limit the statute sets.");
        chapter(tax, "Assessment and appeals",
                "The assessing officer may ask for documents before completing the assessment of the return.",
                "An appeal against the assessment order lies to the appellate commissioner within thirty days.");

        Book company = add(new Book("103", "103_company_law_basics", "epub", "Bare-Acts", "S. Iyer", "company director shares", new Color(0x6A1B9A)));
        chapter(company, "Incorporation",
                "A company is incorporated when the registrar issues the certificate of incorporation.",
                "The memorandum states the objects of the company and the liability of its members.");
        chapter(company, "Directors",
                "Every company is managed by its board of directors, who owe duties of good faith to the company.",
                "A director who has an interest in a contract of the company must disclose it to the board.");

        Book journal = add(new Book("201", "201_law_journal", "sub", "Journals-sub", "Editorial board", "journal law monthly", new Color(0xEF6C00)));
        journal.subsProductId = "201";
        Book digest = add(new Book("202", "202_tax_digest", "sub", "Magazines-sub", "Editorial board", "digest tax weekly", new Color(0xC62828)));
        digest.subsProductId = "202";

        Book spring = issue(new Book("301", "301_law_journal_spring_issue", "epub", "Journals", "Editorial board", "journal arbitration", new Color(0xFFA000)), "201");
        chapter(spring, "Arbitration clauses",
                "An arbitration clause survives the termination of the contract that contains it.",
                "Courts refer the parties to arbitration when a valid arbitration agreement exists.");
        chapter(spring, "Recent judgments",
                "The court held that an unsigned arbitration agreement may still bind the parties who acted on it.");
        Book review = issue(new Book("302", "302_law_journal_review_5", "pdf", "Journals", "Editorial board", "journal review", new Color(0xFFB300)), "201");
        chapter(review, "Monthly review",
                "This review covers the judgments on limitation, contract and arbitration delivered in May.");
        Book weekly = issue(new Book("311", "311_tax_digest_issue_1", "epub", "Magazines", "Editorial board", "digest gst", new Color(0xE53935)), "202");
        chapter(weekly, "Goods and services tax",
                "The input tax credit is available only when the supplier has paid the tax to the government.");

        Book old = new Book("101", "101_law_of_contracts_2019", "epub", "Books", "A. Sharma", "contract", new Color(0x81C784));
        old.parentProductId = "101";
        old.editionName = "2019 edition";
        chapter(old, "Formation of a contract (2019 edition)",
                "A contract is an agreement enforceable by law; this edition predates the amendments of the last year.");
        editions.add(old);

        for (Book book : all()) {
            if (book.type.equals("epub")) book.file = epub(book);
            if (book.type.equals("pdf")) book.file = pdf(book.title(), pages(book));
        }
    }

    private Book add(Book book) {
        byProductId.put(book.productId, book);
        return book;
    }

    private Book issue(Book book, String subscriptionId) {
        book.issue = true;
        book.subsProductId = subscriptionId;
        book.groupId = subscriptionId;
        return add(book);
    }

    private static void chapter(Book book, String title, String... paragraphs) {
        book.chapters.add(new Chapter(title, List.of(paragraphs)));
    }

    /** Every book and old edition. */
    List<Book> all() {
        List<Book> all = new ArrayList<>(byProductId.values());
        all.addAll(editions);
        return all;
    }

    Book byFileName(String fileName) {
        for (Book b : all()) if (!b.type.equals("sub") && b.fileName().equals(fileName)) return b;
        return null;
    }

    Book byLocalKey(String key) {
        for (Book b : all()) if (b.localKey().equals(key)) return b;
        return null;
    }

    /** The id of a search hit's chapter: the spine file of an EPUB, the page number of a PDF. */
    static String chapterId(Book book, int index) {
        return book.type.equals("pdf") ? String.valueOf(index + 1) : "ch" + (index + 1) + ".xhtml";
    }

    // ---- EPUB 3 (mimetype first and stored, container, OPF, nav document, chapters, cover) ----

    static byte[] epub(Book book) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry entry = new ZipEntry("mimetype");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles>\n</container>\n");
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int i = 0; i < book.chapters.size(); i++) {
                Chapter c = book.chapters.get(i);
                String file = chapterId(book, i);
                manifest.append("<item id=\"ch").append(i + 1).append("\" href=\"").append(file).append("\" media-type=\"application/xhtml+xml\"/>\n");
                spine.append("<itemref idref=\"ch").append(i + 1).append("\"/>\n");
                nav.append("<li><a href=\"").append(file).append("\">").append(escape(c.title())).append("</a></li>\n");
                StringBuilder body = new StringBuilder("<h1>" + escape(c.title()) + "</h1>\n");
                for (int p = 0; p < c.paragraphs().size(); p++) {
                    body.append("<p id=\"p").append(p + 1).append("\">").append(escape(c.paragraphs().get(p))).append("</p>\n");
                }
                if (book.prefix.equals("101_law_of_contracts") && i == 0) { // a citation that leads out of the book, and a link to a later chapter
                    body.append("<p id=\"cite\">See <a href=\"https://judgments.example.org/lalman-shukla-v-gauri-dutt\">Lalman Shukla v Gauri Dutt</a>.</p>\n");
                    body.append("<p id=\"see\">On the time to sue, see <a href=\"ch3.xhtml#p2\">chapter 3</a>.</p>\n");
                }
                put(zip, "OEBPS/" + file, xhtml(c.title(), body.toString()));
            }
            String id = "urn:backend:" + book.prefix;
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"bookid\">\n"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n<dc:identifier id=\"bookid\">" + id + "</dc:identifier>\n"
                    + "<dc:title>" + escape(book.title()) + "</dc:title>\n<dc:creator>" + escape(book.author) + "</dc:creator>\n"
                    + "<dc:language>en</dc:language>\n<meta property=\"dcterms:modified\">2024-01-15T00:00:00Z</meta>\n"
                    + "<meta name=\"cover\" content=\"cover\"/>\n</metadata>\n<manifest>\n"
                    + "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>\n"
                    + "<item id=\"cover\" href=\"cover.png\" media-type=\"image/png\" properties=\"cover-image\"/>\n"
                    + manifest + "</manifest>\n<spine>\n" + spine + "</spine>\n</package>\n");
            put(zip, "OEBPS/nav.xhtml", xhtml("Contents", "<nav xmlns:epub=\"http://www.idpf.org/2007/ops\" epub:type=\"toc\" id=\"toc\">\n<h1>Contents</h1>\n<ol>\n" + nav + "</ol>\n</nav>\n"));
            zip.putNextEntry(new ZipEntry("OEBPS/cover.png"));
            zip.write(cover(book, 1));
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String xhtml(String title, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\">\n"
                + "<head><title>" + escape(title) + "</title></head>\n<body>\n" + body + "</body>\n</html>\n";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- PDF 1.4 written by hand: one page per list of lines, Helvetica ----

    /** Each chapter as one page: its title, a blank line, then the paragraphs wrapped to 80 characters. */
    static List<List<String>> pages(Book book) {
        List<List<String>> pages = new ArrayList<>();
        for (Chapter c : book.chapters) {
            List<String> lines = new ArrayList<>(List.of(c.title(), ""));
            for (String p : c.paragraphs()) {
                lines.addAll(wrap(p, 80));
                lines.add("");
            }
            pages.add(lines);
        }
        return pages;
    }

    static List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        if (line.length() > 0) lines.add(line.toString());
        return lines;
    }

    static byte[] pdf(String title, List<List<String>> pages) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(5 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Title (" + pdfText(title) + ") /Producer (backend stand-in) >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder content = new StringBuilder("BT /F1 11 Tf 14 TL 50 790 Td\n");
            for (String line : pages.get(i)) content.append('(').append(pdfText(line)).append(") Tj T*\n");
            content.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (6 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A PDF string literal's text: backslash and parentheses escaped, anything outside Latin-1 as '?'. */
    private static String pdfText(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '(' || c == ')') out.append('\\');
            out.append(c < 256 ? c : '?');
        }
        return out.toString();
    }

    // ---- covers ----

    /** A plain PNG cover in the book's colour with a light band; scale 2 gives the @2x size. */
    static byte[] cover(Book book, int scale) throws IOException {
        int w = 100 * scale, h = 150 * scale;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(book.color);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(0, h / 3, w, h / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
