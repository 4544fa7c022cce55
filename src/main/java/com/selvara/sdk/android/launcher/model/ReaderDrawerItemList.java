/*
 * Describes one reader drawer entry with a title and boxed active and inactive image values. Two
 * constructors key the entry differently: one by int id, the other by string id plus chapter name.
 * Fields that the chosen constructor does not set keep their defaults.
 */
package com.selvara.sdk.android.launcher.model;

public class ReaderDrawerItemList {

    private int id;
    private String stringId;

    private String title;
    private String chapterName;

    /**
     * Integer rather than int, so a null image can be passed; unboxing a null return into an int
     * throws NullPointerException.
     */
    private Integer activeImage;
    private Integer inActiveImage;

    /**
     * Int-keyed form; stringId and chapterName stay null.
     */
    public ReaderDrawerItemList(int id, String title, Integer activeImage, Integer inActiveImage) {
        this.id = id;
        this.title = title;
        this.activeImage = activeImage;
        this.inActiveImage = inActiveImage;
    }

    /**
     * String-keyed form; id stays 0, so getId returns 0 for every item built this way.
     */
    public ReaderDrawerItemList(String stringId, String title, String chapterName, Integer activeImage, Integer inActiveImage) {
        this.stringId = stringId;
        this.title = title;
        this.chapterName = chapterName;
        this.activeImage = activeImage;
        this.inActiveImage = inActiveImage;
    }

    public Integer getActiveImage() {
        return activeImage;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getId() {
        return id;
    }

    public Integer getInActiveImage() {
        return inActiveImage;
    }

    public String getStringId() {
        return stringId;
    }

    public String getTitle() {
        return title;
    }

    public void setActiveImage(Integer activeImage) {
        this.activeImage = activeImage;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInActiveImage(Integer inActiveImage) {
        this.inActiveImage = inActiveImage;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
