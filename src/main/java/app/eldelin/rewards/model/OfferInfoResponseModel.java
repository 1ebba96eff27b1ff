/*
 * Maps the reply for a single offer's details. It carries the status and message envelope with
 * userToken and tigerInApp, a home note, a TopAds banner, and the OfferTaskDetails object that
 * describes the task itself. Gson builds the nested objects from their keys, so topAds or
 * taskDetails is null when the reply leaves that key out.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferInfoResponseModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("userToken")
    @Expose
    private String userToken;
    @SerializedName("tigerInApp")
    @Expose
    private String tigerInApp;
    @SerializedName("homeNote")
    @Expose
    private String homeNote;
    @SerializedName("topAds")
    @Expose
    private TopAds topAds;
    @SerializedName("taskDetails")
    @Expose
    private OfferTaskDetails taskDetails;

    public String getHomeNote() {
        return homeNote;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public OfferTaskDetails getTaskDetails() {
        return taskDetails;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public TopAds getTopAds() {
        return topAds;
    }

    public String getUserToken() {
        return userToken;
    }
}
