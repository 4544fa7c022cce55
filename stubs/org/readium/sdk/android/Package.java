// Stand-in for the native Readium SDK's Package: the OPF package of an opened EPUB (metadata, manifest, spine, cover, table of contents from nav or NCX).
package org.readium.sdk.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.readium.sdk.android.components.navigation.NavigationElement;
import org.readium.sdk.android.components.navigation.NavigationPoint;
import org.readium.sdk.android.util.ResourceInputStream;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Package {
    private static final String OPS_NS = "http://www.idpf.org/2007/ops";

    private final ZipFile zip;
    /** Folder of the package document inside the zip: "" or ending in "/". */
    private final String basePath;
    private final String version;
    private final List<String> titles = new ArrayList<>();
    private final List<String> creators = new ArrayList<>();
    private final List<String> publishers = new ArrayList<>();
    private String description;
    private final Map<String, ManifestItem> manifest = new LinkedHashMap<>();
    private final List<SpineItem> spineItems = new ArrayList<>();
    private ManifestItem coverItem;
    private NavigationElement tableOfContents;
    private String rootUrl;

    Package(ZipFile zip, String packagePath) throws Exception {
        this.zip = zip;
        basePath = packagePath.contains("/") ? packagePath.substring(0, packagePath.lastIndexOf('/') + 1) : "";
        Element root;
        try (InputStream in = open(packagePath)) {
            if (in == null) {
                throw new IOException("no package document " + packagePath);
            }
            root = parseXml(in).getDocumentElement();
        }
        version = root.getAttribute("version");

        Element metadata = first(root, "metadata");
        if (metadata != null) {
            collectTexts(metadata, "title", titles);
            collectTexts(metadata, "creator", creators);
            collectTexts(metadata, "publisher", publishers);
            List<String> descriptions = new ArrayList<>();
            collectTexts(metadata, "description", descriptions);
            description = descriptions.isEmpty() ? null : descriptions.get(0);
        }

        Element manifestElement = first(root, "manifest");
        if (manifestElement != null) {
            for (Element item : descendants(manifestElement, "item")) {
                ManifestItem manifestItem = new ManifestItem(item.getAttribute("id"), item.getAttribute("href"),
                        item.getAttribute("media-type"), item.getAttribute("properties"));
                manifest.put(manifestItem.getId(), manifestItem);
                if (coverItem == null && manifestItem.hasProperty("cover-image")) {
                    coverItem = manifestItem;
                }
            }
        }
        if (coverItem == null && metadata != null) {
            // EPUB 2 names the cover image by its manifest id
            for (Element meta : descendants(metadata, "meta")) {
                if ("cover".equals(meta.getAttribute("name"))) {
                    coverItem = manifest.get(meta.getAttribute("content"));
                }
            }
        }

        Element spine = first(root, "spine");
        readTableOfContents(spine == null ? "" : spine.getAttribute("toc"));
        Map<String, String> tocTitles = new HashMap<>();
        collectTitles(tableOfContents, tocTitles);
        if (spine != null) {
            for (Element itemref : descendants(spine, "itemref")) {
                ManifestItem item = manifest.get(itemref.getAttribute("idref"));
                if (item == null) {
                    EPub3.report("Spine item " + itemref.getAttribute("idref") + " is not in the manifest", true);
                    continue;
                }
                String title = tocTitles.get(resolve("", item.getHref()));
                spineItems.add(new SpineItem(item.getId(), item.getHref(), title == null ? "" : title));
            }
        }
    }

    /** The first title of the book. */
    public String getTitle() {
        return titles.isEmpty() ? "" : titles.get(0);
    }

    /** Every title of the book (title, subtitle, ...) joined with ": ". */
    public String getFullTitle() {
        return String.join(": ", titles);
    }

    /** The creators, joined with ", ". */
    public String getAuthors() {
        return String.join(", ", creators);
    }

    /** The package document's version attribute (the EPUB version). */
    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getPublishers() {
        return publishers;
    }

    public Collection<ManifestItem> getManifestItems() {
        return manifest.values();
    }

    /** The cover image's manifest item, or null when the package names none. */
    public ManifestItem getCoverManifestItem() {
        return coverItem;
    }

    public List<SpineItem> getSpineItems() {
        return spineItems;
    }

    /**
     * The spine item whose idref, href, or href without its extension is the given name; null
     * when none is.
     */
    public SpineItem getSpineItem(String name) {
        for (SpineItem item : spineItems) {
            String href = item.getHref();
            int dot = href.lastIndexOf('.');
            if (item.getIdref().equals(name) || href.equals(name)
                    || (dot > href.lastIndexOf('/') && href.substring(0, dot).equals(name))) {
                return item;
            }
        }
        return null;
    }

    /** The root of the table of contents; its children are the top-level entries. */
    public NavigationElement getTableOfContents() {
        return tableOfContents;
    }

    /** Where the book's resources are served: rootUrl + href (media overlays are not served). */
    public void setRootUrls(String rootUrl, String rootUrlMediaOverlay) {
        // The second argument is dropped here, while the SDK's Package keeps it beside rootUrl for
        // media overlays.
        this.rootUrl = rootUrl;
    }

    /**
     * The resource at relativePath (relative to the package document, a #fragment or ?query
     * left out), or null when the book has none there.
     */
    public ResourceInputStream getInputStream(String relativePath) {
        String path = relativePath.replaceAll("[#?].*", "");
        try (InputStream in = open(basePath + resolve("", path))) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, count);
            }
            return new ResourceInputStream(bytes.toByteArray());
        } catch (IOException e) {
            EPub3.report("Cannot read " + relativePath + ": " + e, true);
            return null;
        }
    }

    /** Closes the book's zip; its container is closed with it. */
    public void close() {
        try {
            zip.close();
        } catch (IOException e) {
            EPub3.report("Cannot close the book: " + e, true);
        }
    }

    private void readTableOfContents(String ncxId) {
        for (ManifestItem item : manifest.values()) {
            if (item.hasProperty("nav")) {
                try {
                    tableOfContents = readNav(item.getHref());
                } catch (Exception e) {
                    EPub3.report("Cannot read the navigation document: " + e, true);
                }
                break;
            }
        }
        ManifestItem ncx = manifest.get(ncxId);
        for (ManifestItem item : manifest.values()) {
            if (ncx == null && "application/x-dtbncx+xml".equals(item.getMediaType())) {
                ncx = item;
            }
        }
        if (tableOfContents == null && ncx != null) {
            try {
                tableOfContents = readNcx(ncx.getHref());
            } catch (Exception e) {
                EPub3.report("Cannot read the NCX: " + e, true);
            }
        }
        if (tableOfContents == null) {
            tableOfContents = new NavigationElement(getTitle());
        }
    }

    private NavigationElement readNav(String navHref) throws Exception {
        Document document;
        try (InputStream in = open(basePath + resolve("", navHref))) {
            document = parseXml(in);
        }
        Element toc = null;
        for (Element nav : descendants(document.getDocumentElement(), "nav")) {
            String type = nav.getAttributeNS(OPS_NS, "type") + " " + nav.getAttribute("epub:type");
            if (toc == null || type.contains("toc")) {
                toc = nav;
            }
            if (type.contains("toc")) {
                break;
            }
        }
        if (toc == null) {
            return null;
        }
        String heading = "";
        for (Element child : children(toc)) {
            if (child.getLocalName().matches("h[1-6]")) {
                heading = text(child);
                break;
            }
        }
        NavigationElement root = new NavigationElement(heading);
        readNavList(first(toc, "ol"), navHref, root);
        return root;
    }

    private void readNavList(Element list, String navHref, NavigationElement parent) {
        if (list == null) {
            return;
        }
        for (Element li : children(list)) {
            if (!"li".equals(li.getLocalName())) {
                continue;
            }
            NavigationElement element = null;
            Element sublist = null;
            for (Element child : children(li)) {
                String name = child.getLocalName();
                if (element == null && "a".equals(name) && !child.getAttribute("href").isEmpty()) {
                    element = new NavigationPoint(text(child), resolve(navHref, child.getAttribute("href")));
                } else if (element == null && ("a".equals(name) || "span".equals(name))) {
                    element = new NavigationElement(text(child));
                } else if ("ol".equals(name)) {
                    sublist = child;
                }
            }
            if (element == null) {
                element = new NavigationElement("");
            }
            parent.getChildren().add(element);
            readNavList(sublist, navHref, element);
        }
    }

    private NavigationElement readNcx(String ncxHref) throws Exception {
        Element root;
        try (InputStream in = open(basePath + resolve("", ncxHref))) {
            root = parseXml(in).getDocumentElement();
        }
        Element docTitle = first(root, "docTitle");
        NavigationElement toc = new NavigationElement(docTitle == null ? getTitle() : text(docTitle));
        readNavPoints(first(root, "navMap"), ncxHref, toc);
        return toc;
    }

    private void readNavPoints(Element parentElement, String ncxHref, NavigationElement parent) {
        if (parentElement == null) {
            return;
        }
        for (Element navPoint : children(parentElement)) {
            if (!"navPoint".equals(navPoint.getLocalName())) {
                continue;
            }
            Element label = first(navPoint, "navLabel");
            Element content = first(navPoint, "content");
            String title = label == null ? "" : text(label);
            NavigationElement element = content == null || content.getAttribute("src").isEmpty()
                    ? new NavigationElement(title)
                    : new NavigationPoint(title, resolve(ncxHref, content.getAttribute("src")));
            parent.getChildren().add(element);
            readNavPoints(navPoint, ncxHref, element);
        }
    }

    private static void collectTitles(NavigationElement element, Map<String, String> titles) {
        for (NavigationElement child : element.getChildren()) {
            if (child instanceof NavigationPoint) {
                String href = ((NavigationPoint) child).getContent().replaceAll("#.*", "");
                if (!titles.containsKey(href)) {
                    titles.put(href, child.getTitle());
                }
            }
            collectTitles(child, titles);
        }
    }

    /** The zip entry at path, percent-encoded or not; null when there is none. */
    private InputStream open(String path) throws IOException {
        ZipEntry entry = zip.getEntry(path);
        if (entry == null && path.contains("%")) {
            try {
                entry = zip.getEntry(URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"));
            } catch (IllegalArgumentException e) {
                // a bare "%" that is no escape: the name is as it stands
            }
        }
        return entry == null ? null : zip.getInputStream(entry);
    }

    /**
     * href, taken relative to the document at baseHref, as a path from the package document's
     * folder ("a/b.xhtml" and "../c.xhtml#x" give "c.xhtml#x"). Absolute URLs stay as they are.
     */
    static String resolve(String baseHref, String href) {
        if (href.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return href;
        }
        String folder = baseHref.contains("/") ? baseHref.substring(0, baseHref.lastIndexOf('/') + 1) : "";
        String fragment = href.contains("#") ? href.substring(href.indexOf('#')) : "";
        String path = href.contains("#") ? href.substring(0, href.indexOf('#')) : href;
        if (path.isEmpty()) {
            path = baseHref.replaceAll("#.*", "");
            folder = "";
        }
        Deque<String> segments = new ArrayDeque<>();
        for (String segment : (path.startsWith("/") ? path : folder + path).split("/")) {
            if (segment.equals("..")) {
                segments.pollLast();
            } else if (!segment.isEmpty() && !segment.equals(".")) {
                segments.addLast(segment);
            }
        }
        return String.join("/", segments) + fragment;
    }

    static Document parseXml(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // No DTD is fetched from the network
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return builder.parse(in);
    }

    /** The first descendant of parent with that local name, or null. */
    static Element first(Element parent, String localName) {
        List<Element> found = descendants(parent, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> descendants(Element parent, String localName) {
        List<Element> found = new ArrayList<>();
        for (Element child : children(parent)) {
            if (localName.equals(child.getLocalName())) {
                found.add(child);
            }
            found.addAll(descendants(child, localName));
        }
        return found;
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    private static void collectTexts(Element parent, String localName, List<String> texts) {
        for (Element element : descendants(parent, localName)) {
            if (!text(element).isEmpty()) {
                texts.add(text(element));
            }
        }
    }

    private static String text(Element element) {
        return element.getTextContent().replaceAll("\\s+", " ").trim();
    }
}
