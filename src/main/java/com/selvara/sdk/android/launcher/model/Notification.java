/*
 * Plain mutable record of a notification: an int id plus string fields for its identifier, title,
 * description, image, data, status and creation date, read and written through getters and setters
 * with no checks.
 */
package com.selvara.sdk.android.launcher.model;

public class Notification {
    /**
     * Neither constructor sets it, so it stays 0 until setId is called.
     */
    private  int id;
    private String notification_id,title,desciption,image,data,status,date_created;

    /**
     * Leaves every field at its default, 0 or null, for callers that fill the object through
     * setters.
     */
    public Notification() {
    }

    /**
     * Sets six of the string fields; id stays 0 and date_created stays null until their setters
     * run.
     */
    public Notification(String notification_id, String title, String desciption, String image, String data, String status) {
        this.notification_id = notification_id;
        this.title = title;
        this.desciption = desciption;
        this.image = image;
        this.data = data;
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getDesciption() {
        return desciption;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
