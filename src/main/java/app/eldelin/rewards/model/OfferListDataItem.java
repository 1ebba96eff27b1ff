/*
 * Describes one offer in the offer lists: id, title, description and images, points and share
 * points, a url and screenNo, a label with its colours, button colours, and several flags named
 * is…. OfferListResponseModel uses it for both horizontalTaskList and taskOffers. Every value,
 * flags and colours included, stays the String that was sent. The class is not Serializable.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferListDataItem {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The is… fields are strings rather than booleans, so a missing key reads as null, not false.
     * Check for null before comparing.
     */
    @SerializedName("isShowDetails")
    @Expose
    private String isShowDetails;
    @SerializedName("screenNo")
    @Expose
    private String screenNo;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("displayImage")
    @Expose
    private String displayImage;
    @SerializedName("isBlink")
    @Expose
    private String isBlink;
    @SerializedName("isShareTask")
    @Expose
    private String isShareTask;
    @SerializedName("isShowBanner")
    @Expose
    private String isShowBanner;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("labelBgColor")
    @Expose
    private String labelBgColor;
    @SerializedName("labelTextColor")
    @Expose
    private String labelTextColor;
    /**
     * points and shareTaskPoint are text too, so parse each before adding them: "10" and "5" give
     * 15, while joining the strings gives "105".
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("shareTaskPoint")
    @Expose
    private String shareTaskPoint;
    @SerializedName("btnColor")
    @Expose
    private String btnColor;
    @SerializedName("btnTextColor")
    @Expose
    private String btnTextColor;
    @SerializedName("isNewLable")
    @Expose
    private String isNewLable;

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIsBlink() {
        return isBlink;
    }

    public String getIsNewLable() {
        return isNewLable;
    }

    public String getIsShareTask() {
        return isShareTask;
    }

    public String getIsShowBanner() {
        return isShowBanner;
    }

    public String getIsShowDetails() {
        return isShowDetails;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelBgColor() {
        return labelBgColor;
    }

    public String getLabelTextColor() {
        return labelTextColor;
    }

    public String getPoints() {
        return points;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getShareTaskPoint() {
        return shareTaskPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
