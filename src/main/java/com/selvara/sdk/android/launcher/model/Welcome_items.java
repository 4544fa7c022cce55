package com.selvara.sdk.android.launcher.model;

/**
 * One slide of the intro pager: an image id, a title, a description and a background colour
 * string such as "#RRGGBB".
 */
public class Welcome_items {

    private int image;
    private String title;
    private String description;
    private String color;

    public Welcome_items(int image, String title, String description, String color) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
