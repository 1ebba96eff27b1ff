/*
 * Maps the JSON reply to a completed withdrawal. It carries the usual status, message, userToken
 * and tigerInApp fields, the balance after the withdrawal, and the transaction's id, entry date,
 * payment partner and text to share. Gson fills each String field from the key in its
 * @SerializedName and leaves it null when that key is missing. With no setters or constructor,
 * instances only come from parsing.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinalWithdrawPointsResponseModel {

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
    @SerializedName("txnID")
    @Expose
    private String txnID;
    /**
     * This is the raw string the server sends; nothing here parses it into a date.
     */
    @SerializedName("entryDate")
    @Expose
    private String entryDate;
    @SerializedName("paymentPartner")
    @Expose
    private String paymentPartner;
    @SerializedName("shareText")
    @Expose
    private String shareText;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getMessage() {
        return message;
    }

    public String getPaymentPartner() {
        return paymentPartner;
    }

    public String getShareText() {
        return shareText;
    }

    public String getStatus() {
        return status;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getTxnID() {
        return txnID;
    }

    public String getUserToken() {
        return userToken;
    }
}
