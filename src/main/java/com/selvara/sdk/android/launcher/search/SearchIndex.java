package com.selvara.sdk.android.launcher.search;

import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.SpineReference;

/**
 * In-book text search. The constructor reads the body text of every spine chapter of the book and,
 * unless AppController.bookIndexingStatus was cleared meanwhile (another book is being opened),
 * becomes the reader's index (WebViewActivity.searchIndex) and clears the flag.
 * Matching ignores case and runs of white space, and treats every apostrophe alike, as the page
 * script does; a hit's index_position is its number among the chapter's hits, counted from 0, which
 * is what the page script's search takes.
 */
public class SearchIndex {

    /**
     * Characters of context kept on each side of a hit.
     */
    private static final int NEARBY_LENGTH = 50;
    private static final Pattern BODY_START = Pattern.compile("<body[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern NOT_TEXT = Pattern.compile(
            "<!--.*?-->|<(script|style)[^>]*>.*?</\\1\\s*>|<[^>]*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ENTITY = Pattern.compile("&(#[xX]?)?([0-9a-zA-Z]+);");

    private final List<String> chapterHrefs = new ArrayList<String>();
    private final List<String> chapterNames = new ArrayList<String>();
    /**
     * Body text of each chapter, with white space runs made one space.
     */
    private final List<String> chapterTexts = new ArrayList<String>();

    public SearchIndex(Book book) throws IOException {
        for (SpineReference reference : book.getSpine().getSpineReferences()) {
            if (!AppController.bookIndexingStatus) {
                return;
            }
            Resource resource = reference.getResource();
            if (resource == null) {
                continue;
            }
            String encoding = resource.getInputEncoding() != null ? resource.getInputEncoding() : "UTF-8";
            chapterHrefs.add(resource.getHref());
            chapterNames.add(resource.getTitle());
            chapterTexts.add(bodyText(new String(resource.getData(), encoding)));
        }
        if (AppController.bookIndexingStatus) {
            WebViewActivity.searchIndex = this;
            AppController.bookIndexingStatus = false;
        }
    }

    /**
     * Every hit of searchTerm, chapter by chapter in spine order.
     */
    public List<SearchResult> doSearch(String searchTerm) {
        List<SearchResult> results = new ArrayList<SearchResult>();
        String term = matchText(searchTerm.trim().replaceAll("[\\s\u00a0]+", " "));
        if (term.length() == 0) {
            return results;
        }
        for (int chapter = 0; chapter < chapterTexts.size(); chapter++) {
            String text = chapterTexts.get(chapter);
            String searched = matchText(text);
            int hitNumber = 0;
            for (int at = searched.indexOf(term); at >= 0; at = searched.indexOf(term, at + term.length())) {
                String nearbyText = text.substring(Math.max(0, at - NEARBY_LENGTH),
                        Math.min(text.length(), at + term.length() + NEARBY_LENGTH)).trim();
                results.add(new SearchResult(at, searchTerm, nearbyText, chapterHrefs.get(chapter),
                        chapterNames.get(chapter), hitNumber, false));
                hitNumber++;
            }
        }
        return results;
    }

    /**
     * The text a reader sees in an XHTML document's body, as one line.
     */
    private static String bodyText(String document) {
        Matcher body = BODY_START.matcher(document);
        if (body.find()) {
            document = document.substring(body.end());
        }
        String text = NOT_TEXT.matcher(document).replaceAll("");
        StringBuffer decoded = new StringBuffer();
        Matcher entity = ENTITY.matcher(text);
        while (entity.find()) {
            entity.appendReplacement(decoded, Matcher.quoteReplacement(decodeEntity(entity)));
        }
        entity.appendTail(decoded);
        return decoded.toString().replaceAll("[\\s\u00a0]+", " ");
    }

    private static String decodeEntity(Matcher entity) {
        String prefix = entity.group(1);
        String name = entity.group(2);
        try {
            if (prefix != null) {
                int radix = prefix.length() > 1 ? 16 : 10;
                return new String(Character.toChars(Integer.parseInt(name, radix)));
            }
        } catch (IllegalArgumentException e) {
            return entity.group();
        }
        switch (name) {
            case "amp": return "&";
            case "lt": return "<";
            case "gt": return ">";
            case "quot": return "\"";
            case "apos": return "'";
            case "nbsp": return " ";
            default: return entity.group();
        }
    }

    /**
     * The text lower-cased character by character, with every apostrophe made '~', so that an index
     * into the result is an index into the text.
     */
    private static String matchText(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = Character.toLowerCase(text.charAt(i));
            out.append(c == '\'' || c == '\u2018' || c == '\u2019' ? '~' : c);
        }
        return out.toString();
    }
}
