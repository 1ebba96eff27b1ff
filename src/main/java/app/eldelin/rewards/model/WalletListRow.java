/*
 * Gson maps one JSON object onto this row, each key named in @SerializedName filling the String
 * field of the same name. Numbers, dates and flags all stay as text, so screens parse or compare
 * them themselves. A key the reply lacks leaves its field null, and the getter then returns null.
 * After parsing, only raisedTicketId can be changed, through its one setter.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the history lists, the referred users and the payment details. EarnedHistoryModel is
 * Serializable, so this is too.
 */
public class WalletListRow implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * The keys "icon" and "icone" map to separate fields, and Gson fills each one only from its
     * own key.
     */
    @SerializedName("icone")
    @Expose
    private String icone;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Point and money values arrive as strings, so a caller must parse them and must handle null
     * or empty text before doing any arithmetic.
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("winningPoints")
    @Expose
    private String winningPoints;
    @SerializedName("scratchCardPoints")
    @Expose
    private String scratchCardPoints;
    @SerializedName("settleAmount")
    @Expose
    private String settleAmount;
    @SerializedName("campaignName")
    @Expose
    private String campaignName;
    @SerializedName("couponCode")
    @Expose
    private String couponCode;
    /**
     * Both couponCode and couponeCode are read, by different screens.
     */
    @SerializedName("couponeCode")
    @Expose
    private String couponeCode;
    @SerializedName("entryDate")
    @Expose
    private String entryDate;
    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;
    /**
     * The delivery flag is kept as the raw string from the reply rather than a boolean, so any
     * check against it is a string comparison.
     */
    @SerializedName("isDeliverd")
    @Expose
    private String isDeliverd;
    @SerializedName("txnID")
    @Expose
    private String txnID;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    /**
     * The field name keeps the underscore of its JSON key, which is why its getter is named
     * getWithdraw_type.
     */
    @SerializedName("withdraw_type")
    @Expose
    private String withdraw_type;
    @SerializedName("raisedTicketId")
    @Expose
    private String raisedTicketId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("emailID")
    @Expose
    private String emailID;
    @SerializedName("paymentFrom")
    @Expose
    private String paymentFrom;

    public String getAmount() {
        return amount;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponeCode() {
        return couponeCode;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcone() {
        return icone;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsDeliverd() {
        return isDeliverd;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPaymentFrom() {
        return paymentFrom;
    }

    public String getPoints() {
        return points;
    }

    public String getRaisedTicketId() {
        return raisedTicketId;
    }

    public String getScratchCardPoints() {
        return scratchCardPoints;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public String getTitle() {
        return title;
    }

    public String getTxnID() {
        return txnID;
    }

    public String getType() {
        return type;
    }

    public String getWinningPoints() {
        return winningPoints;
    }

    public String getWithdraw_type() {
        return withdraw_type;
    }

    /**
     * This is the only setter, so a ticket id can be stored on a row that has already been parsed.
     */
    public void setRaisedTicketId(String raisedTicketId) {
        this.raisedTicketId = raisedTicketId;
    }
}
