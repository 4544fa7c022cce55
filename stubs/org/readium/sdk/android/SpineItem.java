// Stand-in for the native Readium SDK's SpineItem: one entry of the OPF spine (reading order).
package org.readium.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

public class SpineItem {
    private final String idref;
    private final String href;
    private final String title;

    SpineItem(String idref, String href, String title) {
        this.idref = idref;
        this.href = href;
        this.title = title;
    }

    /** The path relative to the package document. */
    public String getHref() {
        return href;
    }

    /** The label the table of contents gives this document, or "" when it has none. */
    public String getTitle() {
        return title;
    }

    String getIdref() {
        return idref;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("idref", idref);
            json.put("href", href);
            json.put("title", title);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
