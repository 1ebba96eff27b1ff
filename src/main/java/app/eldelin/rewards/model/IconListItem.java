/*
 * One icon entry with a title, an icon source, a url and an isBlink flag, all read from JSON
 * strings. Unlike the home models it is not Serializable, so it cannot be put into a Serializable
 * extra.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IconListItem {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("isBlink")
    @Expose
    private String isBlink;

    public String getIcon() {
        return icon;
    }

    public String getIsBlink() {
        return isBlink;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
