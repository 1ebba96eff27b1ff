package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed from the pref "notificationData", the payload FirebaseMessagingService builds.
 */
public class PushNotificationModel {

    /**
     * The payload has no "id"; its offer id comes as "offerId". navigateByScreenNo uses id as the
     * task id of screen 12 when taskId is null.
     */
    @SerializedName("offerId")
    @Expose
    private String id;
    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("screenNo")
    @Expose
    private String screenNo;
    @SerializedName("url")
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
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
