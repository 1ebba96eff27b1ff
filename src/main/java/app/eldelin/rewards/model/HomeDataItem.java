/*
 * Describes one tile in a home-feed section: ids, title and description, icon, image and jsonImage
 * sources, points, a url and screenNo, an end date, a button label, a coupon code and a delay.
 * Gson fills every field from its JSON key and leaves missing keys null. The class has only
 * getters.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is Serializable so that a HomeDataListItem, whose data list holds these, can go through
 * Java serialization. Every field is a String, so nothing more is needed.
 */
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
    /**
     * screenNo is text even though it selects by number, so compare it as a string or parse it
     * first.
     */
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

    /**
     * This returns the raw string. A caller that needs milliseconds parses it and multiplies by
     * 1000, so "5" gives 5000.
     */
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
}
