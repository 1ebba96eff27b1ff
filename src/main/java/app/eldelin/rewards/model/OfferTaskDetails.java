/*
 * Carries one offer task's details: its identity, text and images, points, url and screenNo, an
 * optional image-upload step, a video link and thumbnail, share texts and points, a note, and
 * button styling. Steps and terms come either as HTML strings or as OfferFootSteps lists.
 * OfferInfoResponseModel holds it under taskDetails. Every scalar stays a String from JSON, and
 * each list is null when its key is absent.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The taskDetails object of an offer-details reply.
 *
 * stapes and tnc are HTML shown when footstep and tncList are absent.
 */
public class OfferTaskDetails {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * images is a single String, not a list, unlike footstep and tncList.
     */
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("screenNo")
    @Expose
    private String screenNo;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("isImageUpload")
    @Expose
    private String isImageUpload;
    @SerializedName("imageUploadTitle")
    @Expose
    private String imageUploadTitle;
    /**
     * youtubeLink and youtubeImage are separate keys, so either may be null while the other is
     * set.
     */
    @SerializedName("youtubeLink")
    @Expose
    private String youtubeLink;
    @SerializedName("youtubeImage")
    @Expose
    private String youtubeImage;
    /**
     * isShareTask and shareTaskPoint use the same keys as in OfferListDataItem, so keep the two
     * classes in step if a key changes.
     */
    @SerializedName("isShareTask")
    @Expose
    private String isShareTask;
    @SerializedName("shareTaskPoint")
    @Expose
    private String shareTaskPoint;
    @SerializedName("shareBtnNote")
    @Expose
    private String shareBtnNote;
    @SerializedName("shareNote")
    @Expose
    private String shareNote;
    @SerializedName("shareTitle")
    @Expose
    private String shareTitle;
    @SerializedName("shareMessage")
    @Expose
    private String shareMessage;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("stapes")
    @Expose
    private String stapes;
    @SerializedName("tnc")
    @Expose
    private String tnc;
    @SerializedName("btnColor")
    @Expose
    private String btnColor;
    @SerializedName("btnName")
    @Expose
    private String btnName;
    /**
     * Both lists reuse OfferFootSteps, so each terms entry is also read from a "steps" key. An
     * empty array gives an empty list, not null, which matters to any fallback to stapes or tnc
     * that checks only for absence.
     */
    @SerializedName("footstep")
    @Expose
    private List<OfferFootSteps> footstep;
    @SerializedName("tncList")
    @Expose
    private List<OfferFootSteps> tncList;

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getDescription() {
        return description;
    }

    public List<OfferFootSteps> getFootstep() {
        return footstep;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getImageUploadTitle() {
        return imageUploadTitle;
    }

    public String getIsImageUpload() {
        return isImageUpload;
    }

    public String getIsShareTask() {
        return isShareTask;
    }

    public String getNote() {
        return note;
    }

    public String getPoints() {
        return points;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getShareBtnNote() {
        return shareBtnNote;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareNote() {
        return shareNote;
    }

    public String getShareTaskPoint() {
        return shareTaskPoint;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getStapes() {
        return stapes;
    }

    public String getTitle() {
        return title;
    }

    public String getTnc() {
        return tnc;
    }

    public List<OfferFootSteps> getTncList() {
        return tncList;
    }

    public String getUrl() {
        return url;
    }

    public String getYoutubeImage() {
        return youtubeImage;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }
}
