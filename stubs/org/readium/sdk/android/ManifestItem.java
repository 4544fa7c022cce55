// Stand-in for the native Readium SDK's ManifestItem: one item of the OPF manifest.
package org.readium.sdk.android;

public class ManifestItem {
    private final String id;
    private final String href;
    private final String mediaType;
    private final String properties;

    ManifestItem(String id, String href, String mediaType, String properties) {
        this.id = id;
        this.href = href;
        this.mediaType = mediaType;
        this.properties = properties;
    }

    /** The path relative to the package document. */
    public String getHref() {
        return href;
    }

    public String getMediaType() {
        return mediaType;
    }

    String getId() {
        return id;
    }

    boolean hasProperty(String property) {
        return (" " + properties.trim().replaceAll("\\s+", " ") + " ").contains(" " + property + " ");
    }
}
