/*
 * Stores each book's bookmarks as a JSON array string under the key "bookmarks" in a separate
 * private SharedPreferences file named after the book. initInstance must run before getInstance is
 * used, and every read and write then goes through that one instance's context.
 */
package com.selvara.sdk.android.launcher.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvara.sdk.android.launcher.model.Bookmark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BookmarkDatabase {

    private final Context context;
    private static BookmarkDatabase instance;

    private BookmarkDatabase(Context c) {
        context = c;
    }
    private SharedPreferences getPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null until initInstance has been called.
     */
    public static BookmarkDatabase getInstance() { return instance; }

    /**
     * Each call replaces the instance, so the most recent context wins.
     */
    public static void initInstance(Context context)  {
        instance = new BookmarkDatabase(context);
    }


    /**
     * A read-modify-write cycle: it loads the full list, appends one bookmark and writes the whole
     * list back, so duplicates are kept.
     */
    public void addBookmark(String bookName, String chapterTitle, String page, String label){
        List<Bookmark> values = getBookmarks(bookName);
        values.add(new Bookmark(chapterTitle, page, label));
        setBookmarks(bookName, values);
    }

    public List<Bookmark> getBookmarks(String bookName) {
        SharedPreferences preferences = getPreferences(bookName);
        List<Bookmark> result = new ArrayList<Bookmark>();
        try {
            // A missing key parses as an empty array, so a book with no bookmarks gives an empty
            // list.
            JSONArray array = new JSONArray(preferences.getString("bookmarks", new JSONArray().toString()));
            for (int i = 0; i < array.length(); ++i) {
                result.add(Bookmark.fromJSON(array.getJSONObject(i)));
            }
        } catch(JSONException e) {
            // If parsing fails, the error is logged and only the entries read before the failure
            // are returned.
            Log.e("BookmarkDatabase", "" + e.getMessage(), e);
        }
        return result;
    }

    public void setBookmarks(String bookName, List<Bookmark> values) {
        SharedPreferences preferences = getPreferences(bookName);
        JSONArray array = new JSONArray();

        for (Bookmark b : values) {
            array.put(b.toJSON());
        }
        // commit writes synchronously on the calling thread and replaces the book's whole stored
        // list.
        preferences.edit().putString("bookmarks", array.toString()).commit();
    }

}
