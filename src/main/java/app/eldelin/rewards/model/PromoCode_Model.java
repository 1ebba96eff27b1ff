/*
 * Holds one JSON body that Gson maps field by field. Every amount, point count and flag is kept as
 * a raw string, alongside lists of HomeDataItem and IconListItem and one TopAds object. Nothing is
 * parsed or checked here, so callers must convert and validate numbers themselves and expect null
 * for any key missing from the JSON. The getters and setters just pass references through and
 * share no other state.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoCode_Model {

	@Expose
	private String adFailUrl;
	@Expose
	private String btnName;
	/**
	 * Kept as a string, so a value such as "50" stays "50" until a caller parses it, and a
	 * non-numeric value is not rejected here.
	 */
	@Expose
	private String couponPoints;
	@Expose
	private String earningPoint;
	@Expose
	private String extraCharge;
	/**
	 * Null when the key is absent; the getter returns this same list object, so changes made
	 * through it alter the model.
	 */
	@Expose
	private List<HomeDataItem> giveawayCodeList;
	@Expose
	private String helpVideoUrl;
	@Expose
	private String homeNote;
	@Expose
	private String message;
	@Expose
	private String minPayAmount;
	@Expose
	private String minPayAmountForCharges;
	@Expose
	private String note;
	@Expose
	private String paymentAmount;
	@Expose
	private String recipientName;
	@Expose
	private String screenNo;
	@Expose
	private List<IconListItem> socialMedia;
	@Expose
	private String status;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	@Expose
	private TopAds topAds;
	@Expose
	private String upiId;
	@Expose
	private String upiImage;
	@Expose
	private String userToken;

	public void setAdFailUrl(String adFailUrl) {
		this.adFailUrl = adFailUrl;
	}

	public String getAdFailUrl() {
		return adFailUrl;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

	public String getBtnName() {
		return btnName;
	}

	public void setCouponPoints(String couponPoints) {
		this.couponPoints = couponPoints;
	}

	public String getCouponPoints() {
		return couponPoints;
	}

	public void setEarningPoint(String earningPoint) {
		this.earningPoint = earningPoint;
	}

	public String getEarningPoint() {
		return earningPoint;
	}

	public void setExtraCharge(String extraCharge) {
		this.extraCharge = extraCharge;
	}

	public String getExtraCharge() {
		return extraCharge;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show up
	 * here.
	 */
	public void setGiveawayCodeList(List<HomeDataItem> giveawayCodeList) {
		this.giveawayCodeList = giveawayCodeList;
	}

	public List<HomeDataItem> getGiveawayCodeList() {
		return giveawayCodeList;
	}

	public void setHelpVideoUrl(String helpVideoUrl) {
		this.helpVideoUrl = helpVideoUrl;
	}

	public String getHelpVideoUrl() {
		return helpVideoUrl;
	}

	public void setHomeNote(String homeNote) {
		this.homeNote = homeNote;
	}

	public String getHomeNote() {
		return homeNote;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMinPayAmount(String minPayAmount) {
		this.minPayAmount = minPayAmount;
	}

	public String getMinPayAmount() {
		return minPayAmount;
	}

	public void setMinPayAmountForCharges(String minPayAmountForCharges) {
		this.minPayAmountForCharges = minPayAmountForCharges;
	}

	public String getMinPayAmountForCharges() {
		return minPayAmountForCharges;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setScreenNo(String screenNo) {
		this.screenNo = screenNo;
	}

	public String getScreenNo() {
		return screenNo;
	}

	public void setSocialMedia(List<IconListItem> socialMedia) {
		this.socialMedia = socialMedia;
	}

	public List<IconListItem> getSocialMedia() {
		return socialMedia;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setTigerInApp(String tigerInApp) {
		this.tigerInApp = tigerInApp;
	}

	public String getTigerInApp() {
		return tigerInApp;
	}

	public void setTopAds(TopAds topAds) {
		this.topAds = topAds;
	}

	public TopAds getTopAds() {
		return topAds;
	}

	public void setUpiId(String upiId) {
		this.upiId = upiId;
	}

	public String getUpiId() {
		return upiId;
	}

	public void setUpiImage(String upiImage) {
		this.upiImage = upiImage;
	}

	public String getUpiImage() {
		return upiImage;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserToken() {
		return userToken;
	}

}
