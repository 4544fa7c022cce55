package com.selvara.sdk.android.launcher.model;

/**
 * Tile of the notes library: the note id (0 for the "Add New Note" tile), its image, title and
 * description.
 */
public class Notes {

    private int note_id;
    private int image;
    private String title;
    private String description;

    public Notes(int note_id, int image, String title, String description) {
        this.note_id = note_id;
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public int getNote_id() {
        return note_id;
    }

    public String getTitle() {
        return title;
    }
}
