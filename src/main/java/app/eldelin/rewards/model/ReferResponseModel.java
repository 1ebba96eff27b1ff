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
    @SerializedName("shareMessageWhatsApp")
    @Expose
    private String shareMessageWhatsApp;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;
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

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setShareMessageWhatsApp(String shareMessageWhatsApp) {
        this.shareMessageWhatsApp = shareMessageWhatsApp;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTotalReferralIncome(String totalReferralIncome) {
        this.totalReferralIncome = totalReferralIncome;
    }

    public void setTotalReferrals(String totalReferrals) {
        this.totalReferrals = totalReferrals;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
