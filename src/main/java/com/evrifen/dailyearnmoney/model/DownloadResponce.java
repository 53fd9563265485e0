/*
 * Holds the reply to the api2.php download request. Gson fills downloads and sucess from JSON keys
 * with exactly those names, and a field stays null when its key is missing.
 */
package com.evrifen.dailyearnmoney.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadResponce {

    @SerializedName("downloads")
    @Expose
    private Integer downloads;
    @SerializedName("sucess")
    @Expose
    private String sucess;

    public String getSucess() {
        return sucess;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }
}
