package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDataItem implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("jsonImage")
    @Expose
    private String jsonImage;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("screenNo")
    @Expose
    private String screenNo;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("isTaskBalanceDialog")
    @Expose
    private String isTaskBalanceDialog;
    @SerializedName("btnName")
    @Expose
    private String btnName;
    @SerializedName("couponCode")
    @Expose
    private String couponCode;
    /**
     * Seconds, parsed as an int.
     */
    @SerializedName("delay")
    @Expose
    private String delay;

    public String getBtnName() {
        return btnName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDelay() {
        return delay;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsTaskBalanceDialog() {
        return isTaskBalanceDialog;
    }

    public String getJsonImage() {
        return jsonImage;
    }

    public String getPoints() {
        return points;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsTaskBalanceDialog(String isTaskBalanceDialog) {
        this.isTaskBalanceDialog = isTaskBalanceDialog;
    }

    public void setJsonImage(String jsonImage) {
        this.jsonImage = jsonImage;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
