/*
 * Holds one history response: paging values, a page of WalletListRow rows in either data or
 * walletList, display extras such as homeNote and topAds, and various status strings. The history
 * fragments read walletList or data, compare currentPage after Integer.parseInt, and unbox
 * totalPage into a long. The getters and setters only return and store the fields.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs WalletListRow and TopAds to be serializable,
 * because they are held as fields.
 */
public class EarnedHistoryModel implements Serializable {

    @Expose
    private String earningPoint;

    @Expose
    private String adFailUrl;

    @Expose
    private String isShowInterstitial;

    @Expose
    private String withdrawnPoints;

    @Expose
    private String homeNote;

    /**
     * A string, so any reader that compares pages must parse it; a non-numeric value makes
     * Integer.parseInt throw.
     */
    @Expose
    private String currentPage;

    @SerializedName("tigerInApp")
    private String tigerInApp;

    /**
     * Boxed, so it is null when the JSON omits it, and unboxing that null throws
     * NullPointerException.
     */
    @Expose
    private Long totalPage;

    /**
     * Spelled totalIteam, which is also the JSON key Gson matches.
     */
    @Expose
    private Long totalIteam;

    @Expose
    private String couponCode;

    @Expose
    private String userToken;

    @Expose
    private String message;

    @Expose
    private String status;

    @Expose
    private String shareText;

    @Expose
    private String upiImage;

    /**
     * The user-history fragment reads data and the point-history fragment reads walletList; a
     * response that fills only the other list appends nothing to that fragment.
     */
    @Expose
    private List<WalletListRow> data;

    /**
     * A single row, not a list, held separately from both row lists.
     */
    @Expose
    private WalletListRow payment;

    @Expose
    private List<WalletListRow> walletList;

    /**
     * The point-history fragment shows this once, and only when its image is non-empty.
     */
    @Expose
    private TopAds topAds;

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public List<WalletListRow> getData() {
        return data;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getIsShowInterstitial() {
        return isShowInterstitial;
    }

    public String getMessage() {
        return message;
    }

    public WalletListRow getPayment() {
        return payment;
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

    public TopAds getTopAds() {
        return topAds;
    }

    public Long getTotalIteam() {
        return totalIteam;
    }

    public Long getTotalPage() {
        return totalPage;
    }

    public String getUpiImage() {
        return upiImage;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Returns the stored list itself, so changes made by callers are seen through this instance.
     */
    public List<WalletListRow> getWalletList() {
        return walletList;
    }

    public String getWithdrawnPoints() {
        return withdrawnPoints;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<WalletListRow> data) {
        this.data = data;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    public void setIsShowInterstitial(String isShowInterstitial) {
        this.isShowInterstitial = isShowInterstitial;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayment(WalletListRow payment) {
        this.payment = payment;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTopAds(TopAds topAds) {
        this.topAds = topAds;
    }

    public void setTotalIteam(Long totalIteam) {
        this.totalIteam = totalIteam;
    }

    public void setTotalPage(Long totalPage) {
        this.totalPage = totalPage;
    }

    public void setUpiImage(String upiImage) {
        this.upiImage = upiImage;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Stores the given list reference, not a copy.
     */
    public void setWalletList(List<WalletListRow> walletList) {
        this.walletList = walletList;
    }

    public void setWithdrawnPoints(String withdrawnPoints) {
        this.withdrawnPoints = withdrawnPoints;
    }
}
