package com.selvara.sdk.android.launcher.search;

import nl.siegmann.epublib.domain.Resource;

/**
 * One hit of a text search: where the term starts in the searched text, the term, the text around
 * it, the chapter it was found in and the hit's number in that chapter. An index_position of 999
 * marks a hit from the server search, whose nearby text marks the matches with em tags.
 */
public class SearchResult {

    private int searchTermIndex;
    private String searchTerm;
    private String nearbyText;
    /**
     * The chapter as a resource whose id and href are both the chapter's spine href; null for hits
     * outside a book.
     */
    private Resource resource;
    private String chapterName;
    private int index_position;
    private boolean clicked;

    /**
     * A hit outside a book, such as in a note; chapterInfo is shown as its chapter name.
     */
    public SearchResult(int searchTermIndex, String searchTerm, String nearbyText, String chapterInfo,
                        int index_position, boolean clicked) {
        this(searchTermIndex, searchTerm, nearbyText, (Resource) null, chapterInfo, index_position, clicked);
    }

    /**
     * A hit in the chapter whose spine href is chapterHref.
     */
    public SearchResult(int searchTermIndex, String searchTerm, String nearbyText, String chapterHref,
                        String chapterName, int index_position, boolean clicked) {
        this(searchTermIndex, searchTerm, nearbyText,
                new Resource(chapterHref, new byte[0], chapterHref, null), chapterName, index_position, clicked);
    }

    private SearchResult(int searchTermIndex, String searchTerm, String nearbyText, Resource resource,
                         String chapterName, int index_position, boolean clicked) {
        this.searchTermIndex = searchTermIndex;
        this.searchTerm = searchTerm;
        this.nearbyText = nearbyText;
        this.resource = resource;
        this.chapterName = chapterName;
        this.index_position = index_position;
        this.clicked = clicked;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getIndex_position() {
        return index_position;
    }

    public String getNearbyText() {
        return nearbyText;
    }

    public Resource getResource() {
        return resource;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public int getSearchTermIndex() {
        return searchTermIndex;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
