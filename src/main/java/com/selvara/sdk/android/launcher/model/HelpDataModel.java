/*
 * Holds one help entry: an id, an image resource id, a name and a description. The constructor
 * sets all four, and the class exposes only getters.
 */
package com.selvara.sdk.android.launcher.model;

public class HelpDataModel {

    String name;
    String description;
    int id_;
    int image;
    public HelpDataModel(int id_, int image, String name, String description){
        this.name=name;
        this.description=description;
        this.id_=id_;
        this.image=image;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public int getId() {
        return id_;
    }
    public int getImage() {
        return image;
    }
}
