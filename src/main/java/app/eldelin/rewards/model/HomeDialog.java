/*
 * Holds a dialog for the home screen: its id, title, description, image and button label, the
 * isForce and isShowEverytime flags, a package name, and a screenNo and url. All values are
 * Strings from JSON keys and are null when absent. The class is Serializable and has only String
 * fields, so it can be passed with Java serialization.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDialog implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("btnName")
    @Expose
    private String btnName;
    /**
     * isForce and isShowEverytime are strings, not booleans, so a reader must compare the text the
     * server sends.
     */
    @SerializedName("isForce")
    @Expose
    private String isForce;
    @SerializedName("isShowEverytime")
    @Expose
    private String isShowEverytime;
    @SerializedName("packagename")
    @Expose
    private String packagename;
    @SerializedName("screenNo")
    @Expose
    private String screenNo;
    @SerializedName("url")
    @Expose
    private String url;

    public String getBtnName() {
        return btnName;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getIsShowEverytime() {
        return isShowEverytime;
    }

    public String getPackagename() {
        return packagename;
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
