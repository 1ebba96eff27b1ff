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
    @SerializedName("currentPage")
    @Expose
    private String currentPage;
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

    public Long getTotalPage() {
        return totalPage;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAllTaskCount(String allTaskCount) {
        this.allTaskCount = allTaskCount;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setHighPointTaskCount(String highPointTaskCount) {
        this.highPointTaskCount = highPointTaskCount;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    public void setHomeSlider(List<HomeSliderItem> homeSlider) {
        this.homeSlider = homeSlider;
    }

    public void setHorizontalTaskLabel(String horizontalTaskLabel) {
        this.horizontalTaskLabel = horizontalTaskLabel;
    }

    public void setHorizontalTaskList(List<OfferListDataItem> horizontalTaskList) {
        this.horizontalTaskList = horizontalTaskList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskOffers(List<OfferListDataItem> taskOffers) {
        this.taskOffers = taskOffers;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTopAds(TopAds topAds) {
        this.topAds = topAds;
    }

    public void setTotalPage(Long totalPage) {
        this.totalPage = totalPage;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
