package com.selvara.sdk.android.launcher.model;

/**
 * Entry of a book's popup menu in the library: a PopupItem with only a title and an image.
 */
public class PopupItemLibrary extends PopupItem {

    public PopupItemLibrary(String title, int imageRes) {
        super(title, imageRes, null, null);
    }
}
