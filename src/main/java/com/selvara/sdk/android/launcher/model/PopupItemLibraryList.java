package com.selvara.sdk.android.launcher.model;

/**
 * Entry of the collections popup list: a PopupItem with only a title and an image, whose image
 * shows whether the book is in that collection.
 */
public class PopupItemLibraryList extends PopupItem {

    public PopupItemLibraryList(String title, int imageRes) {
        super(title, imageRes, null, null);
    }
}
