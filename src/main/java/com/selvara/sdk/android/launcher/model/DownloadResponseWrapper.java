/*
 * Public-field result holder whose fresh instances contain empty strings and false, not null.
 */
package com.selvara.sdk.android.launcher.model;

public class DownloadResponseWrapper {
    public String purchase_plan="";
    public String response ="", ems_key = "", ems_feature_id = "";
    public Boolean emsAction= false;
}
