/*
 * Maps one page of the offer-list reply. It carries the envelope with userToken, tigerInApp and
 * earningPoint, paging values, task counts, a home note, a slider, a horizontal strip with its
 * label, the main taskOffers page and a TopAds banner. The two offer lists share
 * OfferListDataItem, and the slider reuses HomeSliderItem. Gson leaves a missing list null rather
 * than empty, so readers must check before iterating.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferListResponseModel {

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
    /**
     * A boxed Long that is null when absent, as in EarnedHistoryModel. currentPage is a String.
     */
    @SerializedName("totalPage")
    @Expose
    private Long totalPage;
    /**
     * To compare this with totalPage, parse it first; "3" becomes 3, which can then be checked
     * against the Long value.
     */
    @SerializedName("currentPage")
    @Expose
    private String currentPage;
    /**
     * The counts are text, and a missing key leaves them null, not "0".
     */
    @SerializedName("allTaskCount")
    @Expose
    private String allTaskCount;
    @SerializedName("highPointTaskCount")
    @Expose
    private String highPointTaskCount;
    @SerializedName("homeNote")
    @Expose
    private String homeNote;
    @SerializedName("horizontalTaskLabel")
    @Expose
    private String horizontalTaskLabel;
    @SerializedName("homeSlider")
    @Expose
    private List<HomeSliderItem> homeSlider;
    /**
     * Gson fills it with an ArrayList, which OfferList_Screen casts to.
     */
    @SerializedName("horizontalTaskList")
    @Expose
    private List<OfferListDataItem> horizontalTaskList;
    @SerializedName("taskOffers")
    @Expose
    private List<OfferListDataItem> taskOffers;
    @SerializedName("topAds")
    @Expose
    private TopAds topAds;

    public String getAllTaskCount() {
        return allTaskCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getHighPointTaskCount() {
        return highPointTaskCount;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public List<HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }

    public String getHorizontalTaskLabel() {
        return horizontalTaskLabel;
    }

    public List<OfferListDataItem> getHorizontalTaskList() {
        return horizontalTaskList;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<OfferListDataItem> getTaskOffers() {
        return taskOffers;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public TopAds getTopAds() {
        return topAds;
    }

    /**
     * This returns the boxed Long. Unboxing it into a long when the key was absent throws
     * NullPointerException.
     */
    public Long getTotalPage() {
        return totalPage;
    }

    public String getUserToken() {
        return userToken;
    }
}
