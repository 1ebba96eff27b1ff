/*
 * Describes one section of the home feed, whose kind is given by type. It has a title, a screenNo,
 * a full image, and either a list of HomeDataItem tiles or nested gridData sections. gridData is
 * of this same type, so a grid section can contain further sections, and Java serialization walks
 * that whole tree.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeDataListItem implements Serializable {

    /**
     * Section kind: "singleslider", "grid", "taskList" or "Quicktask".
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("screenNo")
    @Expose
    private String screenNo;
    @SerializedName("fullImage")
    @Expose
    private String fullImage;
    @SerializedName("data")
    @Expose
    private List<HomeDataItem> data;
    @SerializedName("gridData")
    @Expose
    private List<HomeDataListItem> gridData;

    public List<HomeDataItem> getData() {
        return data;
    }

    public String getFullImage() {
        return fullImage;
    }

    public List<HomeDataListItem> getGridData() {
        return gridData;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
