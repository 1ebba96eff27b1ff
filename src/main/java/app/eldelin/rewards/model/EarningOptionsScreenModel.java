/*
 * Gson target for the earning options reply. It has the status, message, token and in-app event
 * fields that the other replies use, plus today's task fields and a nested EverydayBonus. Every
 * field except dailyBonus is a string, and a key missing from the JSON leaves its field null.
 * @Expose matters only to a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarningOptionsScreenModel {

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
    /**
     * A string rather than a boolean, so callers compare it by text.
     */
    @SerializedName("isTodayTaskCompleted")
    @Expose
    private String isTodayTaskCompleted;
    @SerializedName("taskNote")
    @Expose
    private String taskNote;
    @SerializedName("taskButton")
    @Expose
    private String taskButton;
    @SerializedName("screenNo")
    @Expose
    private String screenNo;
    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("dailyBonus")
    @Expose
    private EverydayBonus dailyBonus;

    public EverydayBonus getDailyBonus() {
        return dailyBonus;
    }

    public String getIsTodayTaskCompleted() {
        return isTodayTaskCompleted;
    }

    public String getMessage() {
        return message;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskButton() {
        return taskButton;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskNote() {
        return taskNote;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * The only setter, which lets a caller swap the parsed nested bonus after parsing.
     */
    public void setDailyBonus(EverydayBonus dailyBonus) {
        this.dailyBonus = dailyBonus;
    }
}
