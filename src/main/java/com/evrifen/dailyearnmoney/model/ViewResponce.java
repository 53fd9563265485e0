/*
 * Holds the reply to the api2.php views request. Gson fills sucess and view from JSON keys with
 * those names, and a field stays null when its key is absent.
 */
package com.evrifen.dailyearnmoney.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewResponce {

    @SerializedName("sucess")
    @Expose
    private String sucess;
    @SerializedName("view")
    @Expose
    private Integer view;

    public String getSucess() {
        return sucess;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    public Integer getView() {
        return view;
    }

    public void setView(Integer view) {
        this.view = view;
    }
}
