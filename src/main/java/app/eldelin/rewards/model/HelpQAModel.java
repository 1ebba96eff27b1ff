/*
 * Maps one help-desk reply from JSON: the status and message envelope with userToken and
 * tigerInApp, plus a ticket's id, the query asked, the reply and an image. All fields are Strings
 * read through their @SerializedName keys, and each is null when its key is absent. The class has
 * no setters.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpQAModel {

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
     * ticketId is text, so an id with leading zeros keeps them.
     */
    @SerializedName("ticketId")
    @Expose
    private String ticketId;
    @SerializedName("query")
    @Expose
    private String query;
    @SerializedName("reply")
    @Expose
    private String reply;
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getQuery() {
        return query;
    }

    public String getReply() {
        return reply;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getUserToken() {
        return userToken;
    }
}
