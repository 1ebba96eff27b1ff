/*
 * Maps the JSON reply to a daily-bonus claim. It carries the status and message envelope with
 * userToken and tigerInApp, the points earned, a button label and colour, and the claim fields
 * after the claim. Every field is a String that Gson fills through its @SerializedName key and
 * leaves null when the key is absent. There are no setters, so an instance is read-only once
 * parsed.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EverydayBonusDataModel {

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
    @SerializedName("earningPoint")
    @Expose
    private String earningPoint;
    @SerializedName("btnName")
    @Expose
    private String btnName;
    @SerializedName("btnColor")
    @Expose
    private String btnColor;
    /**
     * These use the same keys as in EverydayBonus, whose setters let a caller copy these values
     * across after a claim.
     */
    @SerializedName("lastClaimedDay")
    @Expose
    private String lastClaimedDay;
    @SerializedName("isTodayClaimed")
    @Expose
    private String isTodayClaimed;

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getIsTodayClaimed() {
        return isTodayClaimed;
    }

    public String getLastClaimedDay() {
        return lastClaimedDay;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getUserToken() {
        return userToken;
    }
}
