/*
 * Maps the referral reply. It carries the envelope with userToken, tigerInApp and earningPoint, a
 * home note, the referral code, the share image, messages and url, and referral totals. type is
 * the only mutable field, so a held instance can be relabelled for another share type. All values
 * arrive as JSON strings and are null when absent.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferResponseModel {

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
    @SerializedName("homeNote")
    @Expose
    private String homeNote;
    @SerializedName("referralCode")
    @Expose
    private String referralCode;
    @SerializedName("shareImage")
    @Expose
    private String shareImage;
    @SerializedName("shareMessage")
    @Expose
    private String shareMessage;
    /**
     * shareMessage and shareMessageWhatsApp are separate keys, so either can be null while the
     * other is set.
     */
    @SerializedName("shareMessageWhatsApp")
    @Expose
    private String shareMessageWhatsApp;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;
    /**
     * The totals are text, so parse them before doing arithmetic. Integer.parseInt("12") + 1 gives
     * 13, while "12" + 1 concatenates to "121".
     */
    @SerializedName("totalReferralIncome")
    @Expose
    private String totalReferralIncome;
    @SerializedName("totalReferrals")
    @Expose
    private String totalReferrals;
    /**
     * The share type: "1" WhatsApp, "2" other apps, "3" copy link. shareOffer echoes the one sent,
     * and the offer screen sets it again when it reuses a held reply.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getMessage() {
        return message;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareMessageWhatsApp() {
        return shareMessageWhatsApp;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getTotalReferralIncome() {
        return totalReferralIncome;
    }

    public String getTotalReferrals() {
        return totalReferrals;
    }

    public String getType() {
        return type;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * This overwrites the parsed value. Nothing here checks that the new value is "1", "2" or "3",
     * so the caller must keep it in that range.
     */
    public void setType(String type) {
        this.type = type;
    }
}
