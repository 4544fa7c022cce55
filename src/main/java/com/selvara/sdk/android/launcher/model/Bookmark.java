package com.selvara.sdk.android.launcher.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bookmark of a book: the chapter title, the page and the user's label. BookmarkDatabase keeps
 * a book's bookmarks as a JSON array of toJSON objects.
 */
public class Bookmark {

    private final String chapterTitle;
    private final String page;
    private final String label;

    public Bookmark(String chapterTitle, String page, String label) {
        this.chapterTitle = chapterTitle;
        this.page = page;
        this.label = label;
    }

    /**
     * Reads an object written by toJSON. A missing key throws JSONException.
     */
    public static Bookmark fromJSON(JSONObject json) throws JSONException {
        return new Bookmark(json.getString("chapterTitle"), json.getString("page"), json.getString("label"));
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("chapterTitle", chapterTitle);
            json.put("page", page);
            json.put("label", label);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither of which occurs here.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
