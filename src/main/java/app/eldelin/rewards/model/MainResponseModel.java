/*
 * Holds one decoded main response as a flat set of values that Gson fills by reflection. Gson
 * matches each JSON key named in a @SerializedName annotation to the field just below it. Nothing
 * here validates, parses or defaults a value, so each flag-like or numeric value is a String or
 * null and every consumer interprets it alone. Nested objects and lists decode one level down
 * through the annotations on their own model types. Getters and setters share the same fields and
 * have no side effects, so a value set by hand is what the next get returns.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance pass through Java serialization, but writing succeeds
 * only when every non-null nested object and list element is serializable too; otherwise it throws
 * NotSerializableException. With no serialVersionUID declared, the JVM derives one from the class
 * shape. Adding, removing or retyping a field, or changing a non-private method, therefore makes
 * earlier serialized copies fail to read back with InvalidClassException.
 */
public class MainResponseModel implements Serializable {
    /**
     * The blank line after this annotation does not detach it. An annotation binds to the next
     * declaration, so the key still maps onto poweredByScanAndImage.
     */
    @SerializedName("poweredByScanAndImage")

    private String poweredByScanAndImage;
    @SerializedName("withdrawLottie")
    private String withdrawLottie;
    /**
     * Gson builds list fields from the generic type declared on the field, so each element of the
     * JSON array becomes a HomeSliderItem. A missing key or a JSON null leaves the field null, not
     * an empty list, so callers check for null before iterating.
     */
    @SerializedName("scanAndPaySlider")
    private List<HomeSliderItem> scanAndPaySlider;
    @SerializedName("tigerInApp")
    private String tigerInApp;
    /**
     * Flag-like keys such as this one are typed String, and Gson's string handling accepts a JSON
     * string, number or boolean here. For example, true is stored as "true" and 1 as "1", so
     * callers must compare text rather than test a boolean. A JSON object or array in this
     * position makes the whole decode fail.
     */
    @SerializedName("displayGiveawayCode")
    private String displayGiveawayCode;
    @SerializedName("rewardLabel")
    private String rewardLabel;
    /**
     * Key matching is case-sensitive and exact, so this string must equal the key in the response
     * character for character.
     */
    @SerializedName("ScanAndPayVisibile")
    private String scanAndPayVisible;
    @SerializedName("isShowWhatsAppAuth")
    private String isShowWhatsAppAuth;
    @SerializedName("isShowNativeAdsOnAppExit")
    private String isShowNativeAdsOnAppExit;
    /**
     * Values that read as amounts stay as text. Any arithmetic needs the caller to parse them, and
     * Integer.parseInt throws NumberFormatException for null as well as for text like "12.5".
     */
    @SerializedName("fakeEarningPoint")
    private String fakeEarningPoint;
    @SerializedName("displayOfferShowViewNumber")
    private String displayOfferShowViewNumber;
    /**
     * Nested objects decode through their own field annotations. When the key is absent, this
     * field stays null, so code reading getExitDialog must check it before dereferencing.
     */
    @SerializedName("exitDialog")
    private ExitDialog exitDialog;
    @SerializedName("loginSliderWhatsApp")
    private List<HomeSliderItem> loginSliderWhatsApp;
    /**
     * The capitalised field name does not affect decoding because the annotation supplies the key.
     * Two getter names and two setter names further down all read or write this one field.
     */
    @SerializedName("ShowAdjoeLeaderboardSymbol")
    private String ShowAdjoeLeaderboardSymbol;
    @SerializedName("guideName")
    private String guideName;
    /**
     * String lists decode element by element, so a number inside the array arrives as its text.
     * The list may be empty, so code that takes an element by index, such as get(0), must check
     * the size first.
     */
    @SerializedName("lovinRewardID")
    private List<String> lovinRewardID;
    @SerializedName("termsConditionUrl")
    private String termsConditionUrl;
    @SerializedName("welcomeBonus")
    private String welcomeBonus;
    @SerializedName("celebrationLottieUrl")
    private String celebrationLottieUrl;
    @SerializedName("isShowPlaytimeIcon")
    private String isShowPlaytimeIcon;
    /**
     * Kept as text although it reads as a count. Converting it with Integer.parseInt fails for
     * null or blank input, so a caller that sizes a grid from it needs a fallback.
     */
    @SerializedName("bottomGridSpan")
    private String bottomGridSpan;
    @SerializedName("pid")
    private String pid;
    @SerializedName("loginSlider")
    private List<HomeSliderItem> loginSlider;
    @SerializedName("OfferIconVisibility")
    private String OfferIconVisibility;
    @SerializedName("displayPubScale")
    private String displayPubScale;
    @SerializedName("hotOffersViewNumber")
    private String hotOffersViewNumber;
    @SerializedName("homeNote")
    private String homeNote;
    @SerializedName("imageAdjoeIcon")
    private String imageAdjoeIcon;
    @SerializedName("youtubeUrl")
    private String youtubeUrl;
    @SerializedName("isShowWelcomeBonusPopup")
    private String isShowWelcomeBonusPopup;
    @SerializedName("footerImage")
    private String footerImage;
    @SerializedName("instagramUrl")
    private String instagramUrl;
    @SerializedName("isShowAccountDeleteOption")
    private String isShowAccountDeleteOption;
    @SerializedName("earningPoint")
    private String earningPoint;
    @Expose
    @SerializedName("bottomGrid")
    private List<BottomGrid> bottomGrid;
    @SerializedName("pointValue")
    private String pointValue;
    @SerializedName("packageInstallTrackingUrl")
    private String packageInstallTrackingUrl;
    @SerializedName("lovinNativeID")
    private List<String> lovinNativeID;
    @SerializedName("updateMessage")
    private String updateMessage;
    @SerializedName("status")
    private String status;
    @SerializedName("userToken")
    private String userToken;
    @SerializedName("displayPlaytimeSDK")
    private String displayPlaytimeSDK;
    @SerializedName("lovinBannerID")
    private List<String> lovinBannerID;
    @Expose
    @SerializedName("bottomGridTitle")
    private String bottomGridTitle;
    @SerializedName("adjoeKeyHash")
    private String adjoeKeyHash;
    @SerializedName("telegramUrl")
    private String telegramUrl;
    @SerializedName("nextWithdrawAmount")
    private String nextWithdrawAmount;
    @SerializedName("apkUrl")
    private String apkUrl;
    @SerializedName("displayAdjump")
    private String displayAdjump;
    @SerializedName("adFailUrl")
    private String adFailUrl;
    @SerializedName("lovinAppOpenID")
    private List<String> lovinAppOpenID;
    @SerializedName("isShowGuideScreen")
    private String isShowGuideScreen;
    @SerializedName("sideMenuList")
    private List<MenuListItem> sideMenuList;
    @SerializedName("isShowSurvey")
    private String isShowSurvey;
    @SerializedName("privacyPolicy")
    private String privacyPolicy;
    /**
     * The underscore in the key is matched literally. The field and its getOffer_id and
     * setOffer_id accessors keep the same spelling, so the key and the field name agree.
     */
    @SerializedName("offer_id")
    private String offer_id;
    @SerializedName("giveawayCode")
    private String giveawayCode;
    @SerializedName("displayHotOffers")
    private String displayHotOffers;
    @SerializedName("lovinSmallNativeID")
    private List<String> lovinSmallNativeID;
    private String isShowFooterTaskScreenNo;
    @SerializedName("isForceUpdate")
    private String isForceUpdate;
    @SerializedName("homeDataList")
    private List<HomeDataListItem> homeDataList;
    @SerializedName("message")
    private String message;
    @SerializedName("mobileSkipUserId")
    private String mobileSkipUserId;
    /**
     * Version text compares as characters, not numbers. For example, "1.10".compareTo("1.9") is
     * negative because '1' sorts before '9', so a numeric version check has to split and parse the
     * parts.
     */
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("appUrl")
    private String appUrl;
    @SerializedName("topAds")
    private TopAds topAds;
    @SerializedName("displayOffer")
    private String displayOffer;
    @SerializedName("bottomGridDesc")
    private String bottomGridDesc;
    /**
     * taskBalance is a single HomeDataItem, while homeDataList holds HomeDataListItem elements.
     * These are distinct types, so JSON for one will not decode into the other's place.
     */
    @SerializedName("taskBalance")
    private HomeDataItem taskBalance;
    @SerializedName("isShowLoginImage")
    private String isShowLoginImage;
    /**
     * homeSlider, loginSlider, loginSliderWhatsApp and scanAndPaySlider all share the
     * HomeSliderItem element type. Code that renders one list can take any of them, but each
     * decodes independently and may be null.
     */
    @SerializedName("homeSlider")
    private List<HomeSliderItem> homeSlider;
    @SerializedName("homeDialog")
    private HomeDialog homeDialog;
    @SerializedName("displayHomeBottomSheet")
    private String displayHomeBottomSheet;
    @SerializedName("footerTaskIcon")
    private String footerTaskIcon;
    @SerializedName("displayAppLovinAd")
    private String displayAppLovinAd;
    @SerializedName("isBackAdsInterstitial")
    private String isBackAdsInterstitial;
    @SerializedName("lovinInterstitialID")
    private List<String> lovinInterstitialID;

    /**
     * Getters return the stored reference itself. For list and object fields the caller receives
     * the same instance this model holds, so mutating it changes the model. Any getter may return
     * null when its key was absent from the response.
     */
    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getAdjoeKeyHash() {
        return adjoeKeyHash;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Under an expose-only Gson configuration this getter and getBottomGridTitle are the only ones
     * that return decoded data; the rest return null.
     */
    public List<BottomGrid> getBottomGrid() {
        return bottomGrid;
    }

    public String getBottomGridDesc() {
        return bottomGridDesc;
    }

    public String getBottomGridSpan() {
        return bottomGridSpan;
    }

    public String getBottomGridTitle() {
        return bottomGridTitle;
    }

    public String getCelebrationLottieUrl() {
        return celebrationLottieUrl;
    }

    public String getDisplayAdjump() {
        return displayAdjump;
    }

    public String getDisplayAppLovinAd() {
        return displayAppLovinAd;
    }

    public String getDisplayGiveawayCode() {
        return displayGiveawayCode;
    }

    public String getDisplayHomeBottomSheet() {
        return displayHomeBottomSheet;
    }

    public String getDisplayHotOffers() {
        return displayHotOffers;
    }

    public String getDisplayOffer() {
        return displayOffer;
    }

    public String getDisplayOfferShowViewNumber() {
        return displayOfferShowViewNumber;
    }

    public String getDisplayPlaytimeSDK() {
        return displayPlaytimeSDK;
    }

    public String getDisplayPubScale() {
        return displayPubScale;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public ExitDialog getExitDialog() {
        return exitDialog;
    }

    public String getFakeEarningPoint() {
        return fakeEarningPoint;
    }

    public String getFooterImage() {
        return footerImage;
    }

    public String getFooterTaskIcon() {
        return footerTaskIcon;
    }

    public String getGiveawayCode() {
        return giveawayCode;
    }

    public String getGuideName() {
        return guideName;
    }

    public List<HomeDataListItem> getHomeDataList() {
        return homeDataList;
    }

    public HomeDialog getHomeDialog() {
        return homeDialog;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public List<HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }

    public String getHotOffersViewNumber() {
        return hotOffersViewNumber;
    }

    public String getImageAdjoeIcon() {
        return imageAdjoeIcon;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getIsBackAdsInterstitial() {
        return isBackAdsInterstitial;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    /**
     * Reads isPlayStoreLive, which is declared after all the methods. Java permits a field to be
     * used before its declaration inside a method body, so the position has no effect.
     */
    public String getIsPlayStoreLive() {
        return isPlayStoreLive;
    }

    public String getIsShowAccountDeleteOption() {
        return isShowAccountDeleteOption;
    }

    /**
     * Returns the same field as getShowAdjoeLeaderboardSymbol, so both names always agree.
     * Removing either one breaks only the callers that use that name.
     */
    public String getIsShowAdjoeLeaderboardIcon() {
        return ShowAdjoeLeaderboardSymbol;
    }

    /**
     * Because the backing field has no annotation, the value returned here depends on the JSON key
     * exactly matching the field name.
     */
    public String getIsShowFooterTaskScreenNo() {
        return isShowFooterTaskScreenNo;
    }

    public String getIsShowGuideScreen() {
        return isShowGuideScreen;
    }

    public String getIsShowLoginImage() {
        return isShowLoginImage;
    }

    public String getIsShowNativeAdsOnAppExit() {
        return isShowNativeAdsOnAppExit;
    }

    public String getIsShowPlaytimeIcon() {
        return isShowPlaytimeIcon;
    }

    public String getIsShowSurvey() {
        return isShowSurvey;
    }

    public String getIsShowWelcomeBonusPopup() {
        return isShowWelcomeBonusPopup;
    }

    public String getIsShowWhatsAppAuth() {
        return isShowWhatsAppAuth;
    }

    public List<HomeSliderItem> getLoginSlider() {
        return loginSlider;
    }

    public List<HomeSliderItem> getLoginSliderWhatsApp() {
        return loginSliderWhatsApp;
    }

    public List<String> getLovinAppOpenID() {
        return lovinAppOpenID;
    }

    public List<String> getLovinBannerID() {
        return lovinBannerID;
    }

    public List<String> getLovinInterstitialID() {
        return lovinInterstitialID;
    }

    public List<String> getLovinNativeID() {
        return lovinNativeID;
    }

    public List<String> getLovinRewardID() {
        return lovinRewardID;
    }

    public List<String> getLovinSmallNativeID() {
        return lovinSmallNativeID;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileSkipUserId() {
        return mobileSkipUserId;
    }

    public String getNextWithdrawAmount() {
        return nextWithdrawAmount;
    }

    public String getOfferIconVisibility() {
        return OfferIconVisibility;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public String getPackageInstallTrackingUrl() {
        return packageInstallTrackingUrl;
    }

    public String getPid() {
        return pid;
    }

    public String getPointValue() {
        return pointValue;
    }

    public String getPoweredByScanAndImage() {
        return poweredByScanAndImage;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public List<HomeSliderItem> getScanAndPaySlider() {
        return scanAndPaySlider;
    }

    /**
     * The field name and the JSON key differ in spelling. Gson uses only the annotation's string,
     * so renaming this getter or field leaves decoding unchanged, but editing that string does
     * not.
     */
    public String getScanAndPayVisible() {
        return scanAndPayVisible;
    }

    public String getShowAdjoeLeaderboardSymbol() {
        return ShowAdjoeLeaderboardSymbol;
    }

    public List<MenuListItem> getSideMenuList() {
        return sideMenuList;
    }

    public String getStatus() {
        return status;
    }

    public HomeDataItem getTaskBalance() {
        return taskBalance;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getTermsConditionUrl() {
        return termsConditionUrl;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public TopAds getTopAds() {
        return topAds;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getWelcomeBonus() {
        return welcomeBonus;
    }

    public String getWithdrawLottie() {
        return withdrawLottie;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    /**
     * Setters store the given value or reference without copying or checking. Passing null clears
     * a field, and passing a list shares it with the caller. Gson does not call setters while
     * decoding; it writes the fields directly by reflection, so logic added here would not run for
     * decoded responses.
     */
    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setAdjoeKeyHash(String adjoeKeyHash) {
        this.adjoeKeyHash = adjoeKeyHash;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBottomGrid(List<BottomGrid> bottomGrid) {
        this.bottomGrid = bottomGrid;
    }

    public void setBottomGridDesc(String bottomGridDesc) {
        this.bottomGridDesc = bottomGridDesc;
    }

    public void setBottomGridSpan(String bottomGridSpan) {
        this.bottomGridSpan = bottomGridSpan;
    }

    public void setBottomGridTitle(String bottomGridTitle) {
        this.bottomGridTitle = bottomGridTitle;
    }

    public void setCelebrationLottieUrl(String celebrationLottieUrl) {
        this.celebrationLottieUrl = celebrationLottieUrl;
    }

    public void setDisplayAdjump(String displayAdjump) {
        this.displayAdjump = displayAdjump;
    }

    public void setDisplayAppLovinAd(String displayAppLovinAd) {
        this.displayAppLovinAd = displayAppLovinAd;
    }

    public void setDisplayGiveawayCode(String displayGiveawayCode) {
        this.displayGiveawayCode = displayGiveawayCode;
    }

    public void setDisplayHomeBottomSheet(String displayHomeBottomSheet) {
        this.displayHomeBottomSheet = displayHomeBottomSheet;
    }

    public void setDisplayHotOffers(String displayHotOffers) {
        this.displayHotOffers = displayHotOffers;
    }

    public void setDisplayOffer(String displayOffer) {
        this.displayOffer = displayOffer;
    }

    public void setDisplayOfferShowViewNumber(String displayOfferShowViewNumber) {
        this.displayOfferShowViewNumber = displayOfferShowViewNumber;
    }

    public void setDisplayPlaytimeSDK(String displayPlaytimeSDK) {
        this.displayPlaytimeSDK = displayPlaytimeSDK;
    }

    public void setDisplayPubScale(String displayPubScale) {
        this.displayPubScale = displayPubScale;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setExitDialog(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    public void setFakeEarningPoint(String fakeEarningPoint) {
        this.fakeEarningPoint = fakeEarningPoint;
    }

    public void setFooterImage(String footerImage) {
        this.footerImage = footerImage;
    }

    public void setFooterTaskIcon(String footerTaskIcon) {
        this.footerTaskIcon = footerTaskIcon;
    }

    public void setGiveawayCode(String giveawayCode) {
        this.giveawayCode = giveawayCode;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public void setHomeDataList(List<HomeDataListItem> homeDataList) {
        this.homeDataList = homeDataList;
    }

    public void setHomeDialog(HomeDialog homeDialog) {
        this.homeDialog = homeDialog;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    public void setHomeSlider(List<HomeSliderItem> homeSlider) {
        this.homeSlider = homeSlider;
    }

    public void setHotOffersViewNumber(String hotOffersViewNumber) {
        this.hotOffersViewNumber = hotOffersViewNumber;
    }

    public void setImageAdjoeIcon(String imageAdjoeIcon) {
        this.imageAdjoeIcon = imageAdjoeIcon;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public void setIsBackAdsInterstitial(String isBackAdsInterstitial) {
        this.isBackAdsInterstitial = isBackAdsInterstitial;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    /**
     * Writes the field declared at the bottom of the class. As with the getter, its declaration
     * position does not matter.
     */
    public void setIsPlayStoreLive(String isPlayStoreLive) {
        this.isPlayStoreLive = isPlayStoreLive;
    }

    public void setIsShowAccountDeleteOption(String isShowAccountDeleteOption) {
        this.isShowAccountDeleteOption = isShowAccountDeleteOption;
    }

    /**
     * Writes the same field as setShowAdjoeLeaderboardSymbol. If both are called, the later call
     * wins, and both getter names then return that value.
     */
    public void setIsShowAdjoeLeaderboardIcon(String showAdjoeLeaderboardSymbol) {
        ShowAdjoeLeaderboardSymbol = showAdjoeLeaderboardSymbol;
    }

    public void setIsShowFooterTaskScreenNo(String isShowFooterTaskScreenNo) {
        this.isShowFooterTaskScreenNo = isShowFooterTaskScreenNo;
    }

    public void setIsShowGuideScreen(String isShowGuideScreen) {
        this.isShowGuideScreen = isShowGuideScreen;
    }

    public void setIsShowLoginImage(String isShowLoginImage) {
        this.isShowLoginImage = isShowLoginImage;
    }

    public void setIsShowNativeAdsOnAppExit(String isShowNativeAdsOnAppExit) {
        this.isShowNativeAdsOnAppExit = isShowNativeAdsOnAppExit;
    }

    public void setIsShowPlaytimeIcon(String isShowPlaytimeIcon) {
        this.isShowPlaytimeIcon = isShowPlaytimeIcon;
    }

    public void setIsShowSurvey(String isShowSurvey) {
        this.isShowSurvey = isShowSurvey;
    }

    public void setIsShowWelcomeBonusPopup(String isShowWelcomeBonusPopup) {
        this.isShowWelcomeBonusPopup = isShowWelcomeBonusPopup;
    }

    public void setIsShowWhatsAppAuth(String isShowWhatsAppAuth) {
        this.isShowWhatsAppAuth = isShowWhatsAppAuth;
    }

    public void setLoginSlider(List<HomeSliderItem> loginSlider) {
        this.loginSlider = loginSlider;
    }

    public void setLoginSliderWhatsApp(List<HomeSliderItem> loginSliderWhatsApp) {
        this.loginSliderWhatsApp = loginSliderWhatsApp;
    }

    public void setLovinAppOpenID(List<String> lovinAppOpenID) {
        this.lovinAppOpenID = lovinAppOpenID;
    }

    public void setLovinBannerID(List<String> lovinBannerID) {
        this.lovinBannerID = lovinBannerID;
    }

    public void setLovinInterstitialID(List<String> lovinInterstitialID) {
        this.lovinInterstitialID = lovinInterstitialID;
    }

    public void setLovinNativeID(List<String> lovinNativeID) {
        this.lovinNativeID = lovinNativeID;
    }

    public void setLovinRewardID(List<String> lovinRewardID) {
        this.lovinRewardID = lovinRewardID;
    }

    public void setLovinSmallNativeID(List<String> lovinSmallNativeID) {
        this.lovinSmallNativeID = lovinSmallNativeID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextWithdrawAmount(String nextWithdrawAmount) {
        this.nextWithdrawAmount = nextWithdrawAmount;
    }

    /**
     * The assignment needs no this. because the parameter differs from the capitalised field name
     * in case, so the names do not shadow each other.
     */
    public void setOfferIconVisibility(String offerIconVisibility) {
        OfferIconVisibility = offerIconVisibility;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public void setPackageInstallTrackingUrl(String packageInstallTrackingUrl) {
        this.packageInstallTrackingUrl = packageInstallTrackingUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public void setPoweredByScanAndImage(String poweredByScanAndImage) {
        this.poweredByScanAndImage = poweredByScanAndImage;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public void setScanAndPaySlider(List<HomeSliderItem> scanAndPaySlider) {
        this.scanAndPaySlider = scanAndPaySlider;
    }

    public void setScanAndPayVisible(String scanAndPayVisible) {
        this.scanAndPayVisible = scanAndPayVisible;
    }

    /**
     * Alias of setIsShowAdjoeLeaderboardIcon. The parameter name differs from the field only in
     * its first letter, which is what lets the unqualified assignment reach the field.
     */
    public void setShowAdjoeLeaderboardSymbol(String showAdjoeLeaderboardSymbol) {
        ShowAdjoeLeaderboardSymbol = showAdjoeLeaderboardSymbol;
    }

    public void setSideMenuList(List<MenuListItem> sideMenuList) {
        this.sideMenuList = sideMenuList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskBalance(HomeDataItem taskBalance) {
        this.taskBalance = taskBalance;
    }

    public void setTelegramUrl(String telegramUrl) {
        this.telegramUrl = telegramUrl;
    }

    public void setTermsConditionUrl(String termsConditionUrl) {
        this.termsConditionUrl = termsConditionUrl;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTopAds(TopAds topAds) {
        this.topAds = topAds;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setWelcomeBonus(String welcomeBonus) {
        this.welcomeBonus = welcomeBonus;
    }

    public void setWithdrawLottie(String withdrawLottie) {
        this.withdrawLottie = withdrawLottie;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    /**
     * Declared after the methods, but Gson finds fields by reflection regardless of position, so
     * the isPlayStoreLive key decodes like any other.
     */
    @SerializedName("isPlayStoreLive")
    private String isPlayStoreLive;
}
