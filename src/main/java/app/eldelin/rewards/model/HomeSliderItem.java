/*
 * One slider banner entry, used by both OfferListResponseModel and RedeemOptionsResponseModel: an
 * id, title, image, screenNo and url as JSON strings. It is Serializable and holds only Strings,
 * so lists of it can pass through Java serialization.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeSliderItem implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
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

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
