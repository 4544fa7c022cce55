/*
 * Mutable pair of an integer id and a file name, both public fields set at construction.
 */
package com.selvara.sdk.android.launcher.model;

public class LibraryItems {
    public  int id;
    public String fileName;

    public LibraryItems(int id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }
}
