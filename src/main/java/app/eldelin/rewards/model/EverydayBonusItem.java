/*
 * One day's entry in the daily-bonus list: its day number and the points it pays, both kept as
 * JSON strings under snake_case keys.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EverydayBonusItem {

    @SerializedName("day_id")
    @Expose
    private String day_id;
    @SerializedName("day_points")
    @Expose
    private String day_points;

    public String getDay_id() {
        return day_id;
    }

    public String getDay_points() {
        return day_points;
    }
}
