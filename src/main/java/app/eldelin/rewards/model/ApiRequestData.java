/*
 * Holds the values a request sends about the user, device, country, referral and login, as plain
 * fields behind getters and setters that do no checks or conversions. Every field except
 * isLoginSkip is a String, so numeric-looking values such as earningPoint and withdrawAmount are
 * stored as text and never parsed here. The class implements Serializable, so an instance can go
 * through Java serialization, since all its fields are Strings or a Boolean.
 */
package app.eldelin.rewards.model;

import java.io.Serializable;

public class ApiRequestData implements Serializable {

    /**
     * The identifiers and tokens below are opaque strings; this class neither checks nor changes
     * them.
     */
    private String adId;
    private String appVersion;
    private String captchaToken;
    /**
     * countryCode, countryISOCode and countryName are stored separately, and nothing here keeps
     * them consistent with one another.
     */
    private String countryCode;
    private String countryISOCode;
    private String countryName;
    private String deviceName;
    private String deviceType;
    private String deviceVersion;
    /**
     * Spelled deviseId; its getter and setter use the same spelling.
     */
    private String deviseId;
    private String earningPoint;
    private String emailId;
    private String firstName;
    /**
     * Status flags are stored as text rather than booleans, so any value a caller sets, including
     * null, is kept as is.
     */
    private String isActive;
    private String isEmailVerified;
    /**
     * A boxed Boolean, so it stays null until setIsLoginSkip is called.
     */
    private Boolean isLoginSkip;
    private String isMobileVerified;
    private String lastName;
    private String loginType;
    private String mobileNumber;
    private String profileImage;
    private String referralCode;
    private String referralLink;
    /**
     * Stored as a String, so no date parsing or format check happens here.
     */
    private String referralLinkDate;
    private String referralUserId;
    private String skipUserId;
    private String token;
    private String userId;
    /**
     * Kept as text, so no rounding or range check is applied to the amount.
     */
    private String withdrawAmount;

    public String getAdId() {
        return adId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryISOCode() {
        return countryISOCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviseId() {
        return deviseId;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsEmailVerified() {
        return isEmailVerified;
    }

    public String getIsMobileVerified() {
        return isMobileVerified;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public String getReferralLinkDate() {
        return referralLinkDate;
    }

    public String getReferralUserId() {
        return referralUserId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    /**
     * Each setter overwrites its field with the given value, null included.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryISOCode(String countryISOCode) {
        this.countryISOCode = countryISOCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviseId(String deviseId) {
        this.deviseId = deviseId;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsEmailVerified(String isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    /**
     * Takes a primitive, so the value is autoboxed into the Boolean field, and this method cannot
     * set it back to null.
     */
    public void setIsLoginSkip(boolean isLoginSkip) {
        this.isLoginSkip = isLoginSkip;
    }

    public void setIsMobileVerified(String isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public void setReferralLinkDate(String referralLinkDate) {
        this.referralLinkDate = referralLinkDate;
    }

    public void setReferralUserId(String referralUserId) {
        this.referralUserId = referralUserId;
    }

    public void setSkipUserId(String skipUserId) {
        this.skipUserId = skipUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * userId and token are set independently, and nothing here ties one to the other.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
